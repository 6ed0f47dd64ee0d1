/*
 * Frame holding the keyboard view. reload rebuilds the view with the current setup's drawable as
 * its background. switchToNormal and switchToOneHand flip oneHand, and these three methods all
 * reapply the layout. applyLayout reads the width, the split setting and the floating state afresh
 * each time.
 */
package boardview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bralerix.plugin.keyboard.KeyboardView;

import floating.FloatingKeyboardState;
import service.ServiceLocator;
import service.ServiceType;
import settings.KeyboardSettings;
import setup.SetupRepository;

/** The board of keys: the keyboard view, full width or narrowed for one-handed typing. */
public class BoardView extends FrameLayout {
    /** Share of the width the keys keep in one-handed mode. */
    static final float ONE_HAND_WIDTH = 0.8f;

    public KeyboardView keyboardView;
    public boolean oneHand;

    public BoardView(Context context) {
        super(context);
        reload();
    }

    /** Makes the keyboard view again, with the current theme's picture behind the keys. */
    public void reload() {
        // Old views are removed first, so only one KeyboardView sits in the frame.
        removeAllViews();
        keyboardView = new KeyboardView(getContext());
        keyboardView.setBackground(SetupRepository.Holder.INSTANCE.currentSetup(getContext()).getDrawable());
        addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyLayout();
    }

    public void switchToNormal() {
        oneHand = false;
        applyLayout();
    }

    public void switchToOneHand() {
        oneHand = true;
        applyLayout();
    }

    /** The keys' width, and the stored split and floating modes handed to the key view. */
    private void applyLayout() {
        // On a screen 1080 pixels wide, the one-handed keys get 864 pixels, pinned to the end side
        // by Gravity.END.
        int width = oneHand
                ? (int) (getResources().getDisplayMetrics().widthPixels * ONE_HAND_WIDTH)
                : LayoutParams.MATCH_PARENT;
        keyboardView.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
        keyboardView.setSplit(((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isSplit());
        keyboardView.setFloating(FloatingKeyboardState.isFloating());
    }
}
