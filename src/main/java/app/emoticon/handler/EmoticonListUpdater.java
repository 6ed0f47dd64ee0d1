/*
 * A one-argument callback that takes a list of items and, when it has content, gives the
 * activity's emoticon list a new EmoticonAdapter over those items. It also gives the list's
 * container a gray rounded background. Each call builds a fresh adapter rather than updating the
 * current one.
 */
package app.emoticon.handler;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import emoticonlist.EmoticonAdapter;

public final class EmoticonListUpdater extends Lambda implements Function1 {
    public final EmoticonContentActivity activity;

    @Override
    public final Object invoke(Object p) {
        ArrayList items = (ArrayList) p;
        // Runs only for a non-null, non-empty list. Otherwise the old adapter and background stay.
        if (!(items == null || items.isEmpty())) {
            // The background goes on the container here, while EmoticonStateHandler sets its
            // bordered background on the list itself.
            EmoticonContentActivity.getBinding(this.activity).listContainer.setBackgroundResource(R.drawable.bg_gray_corners_12dp);
            EmoticonContentActivity.getBinding(this.activity).emoticonList.setAdapter(new EmoticonAdapter(this.activity, items));
        }
        return Unit.INSTANCE;
    }

    public EmoticonListUpdater(EmoticonContentActivity emoticonContentActivity) {
        super(1);
        this.activity = emoticonContentActivity;
    }
}
