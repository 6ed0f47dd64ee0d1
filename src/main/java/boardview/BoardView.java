package boardview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bralerix.plugin.keyboard.KeyboardView;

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
        removeAllViews();
        keyboardView = new KeyboardView(getContext());
        keyboardView.setBackground(SetupRepository.Holder.INSTANCE.currentSetup(getContext()).getDrawable());
        addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyWidth();
    }

    public void switchToNormal() {
        oneHand = false;
        applyWidth();
    }

    public void switchToOneHand() {
        oneHand = true;
        applyWidth();
    }

    private void applyWidth() {
        int width = oneHand
                ? (int) (getResources().getDisplayMetrics().widthPixels * ONE_HAND_WIDTH)
                : LayoutParams.MATCH_PARENT;
        keyboardView.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }
}
