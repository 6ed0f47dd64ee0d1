/*
 * A one-argument callback that turns a LoadState into which of the activity's views are visible.
 * Loading, error and empty each show their own view, hide the other two and mark content as not
 * shown. Success marks content as shown and hides the status views, the progress view, the icon
 * and the title. The nested mapping table turns enum ordinals into the branch numbers the if-chain
 * tests.
 */
package app.emoticon.handler;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import state.LoadState;

public final class EmoticonStateHandler extends Lambda implements Function1 {
    public final EmoticonContentActivity activity;

    @Override
    public final Object invoke(Object p) {
        LoadState state = (LoadState) p;
        // A null state becomes -1, which matches no branch, so every view stays as it was. For
        // example, ERROR goes through ORDER to 2 and takes the error branch.
        int ordinal = state == null ? -1 : StateMapping.ORDER[state.ordinal()];
        if (ordinal == 1) {
            // The values 0, 8 and 4 are View.VISIBLE, View.GONE and View.INVISIBLE.
            EmoticonContentActivity.getBinding(this.activity).loadingView.setVisibility(0);
            EmoticonContentActivity.getBinding(this.activity).emptyView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).errorView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).setContentShown(false);
        } else if (ordinal == 2) {
            EmoticonContentActivity.getBinding(this.activity).errorView.setVisibility(0);
            EmoticonContentActivity.getBinding(this.activity).emptyView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).loadingView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).setContentShown(false);
        } else if (ordinal == 4) {
            EmoticonContentActivity.getBinding(this.activity).setContentShown(true);
            EmoticonContentActivity.getBinding(this.activity).emptyView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).errorView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).loadingView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).progressView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).emoticonList.setBackgroundResource(R.drawable.bg_gray_border_corners_12dp);
            // INVISIBLE rather than GONE keeps the icon and title holding their layout space while
            // hidden.
            EmoticonContentActivity.getBinding(this.activity).iconView.setVisibility(4);
            EmoticonContentActivity.getBinding(this.activity).titleView.setVisibility(4);
        } else if (ordinal == 3) {
            EmoticonContentActivity.getBinding(this.activity).emptyView.setVisibility(0);
            EmoticonContentActivity.getBinding(this.activity).loadingView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).errorView.setVisibility(8);
            EmoticonContentActivity.getBinding(this.activity).setContentShown(false);
        }
        return Unit.INSTANCE;
    }

    public EmoticonStateHandler(EmoticonContentActivity emoticonContentActivity) {
        super(1);
        this.activity = emoticonContentActivity;
    }

    // Maps each LoadState ordinal to the branch number handled in invoke().
    public static final class StateMapping {
        /**
         * Indexed by LoadState ordinal. The values 1 to 4 select a branch in invoke, and 0 selects
         * none.
         */
        public static final int[] ORDER;

        static {
            // Sized from LoadState.values(), so every ordinal is a valid index. A constant not
            // named here stays 0 and matches no branch in invoke().
            int[] mapping = new int[LoadState.values().length];
            mapping[LoadState.LOADING.ordinal()] = 1;
            mapping[LoadState.ERROR.ordinal()] = 2;
            mapping[LoadState.EMPTY.ordinal()] = 3;
            mapping[LoadState.SUCCESS.ordinal()] = 4;
            ORDER = mapping;
        }
    }
}
