/*
 * View binding for the keyboard preview layout, rooted at a LinearLayout. It keeps the dividers,
 * icon and key tag containers and the popup frames as public fields for the code that fills the
 * preview. The constructor stores each argument in its field and does nothing else.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of theme_preview (the DIY keyboard preview). */
public final class PreviewBinding implements ViewBinding {
    /**
     * rootView is private and reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final FrameLayout addition;
    public final View divider1;
    public final View divider2;
    /**
     * The icon containers are numbered 4, 5, 6 and 8; there is no field for 7.
     */
    public final FrameLayout iconContainer4;
    public final FrameLayout iconContainer5;
    public final FrameLayout iconContainer6;
    public final FrameLayout iconContainer8;
    public final FrameLayout keyTagContainer1;
    public final FrameLayout keyTagContainer10;
    public final FrameLayout keyTagContainer2;
    public final FrameLayout keyTagContainer3;
    public final FrameLayout keyTagContainer4;
    public final FrameLayout keyTagContainer5;
    public final FrameLayout keyTagContainer6;
    public final FrameLayout keyTagContainer7;
    public final FrameLayout keyTagContainer8;
    public final FrameLayout keyTagContainer9;
    public final FrameLayout popup;
    public final FrameLayout popupContent;

    /**
     * The parameters follow the fields' name order, so keyTagContainer10 comes second, right after
     * keyTagContainer1, not last. All of these are FrameLayouts, so passing them in numeric order
     * would compile and put views in the wrong slots.
     */
    public PreviewBinding(LinearLayout rootView, FrameLayout addition, View divider1, View divider2,
            FrameLayout iconContainer4, FrameLayout iconContainer5, FrameLayout iconContainer6,
            FrameLayout iconContainer8, FrameLayout keyTagContainer1, FrameLayout keyTagContainer10,
            FrameLayout keyTagContainer2, FrameLayout keyTagContainer3, FrameLayout keyTagContainer4,
            FrameLayout keyTagContainer5, FrameLayout keyTagContainer6, FrameLayout keyTagContainer7,
            FrameLayout keyTagContainer8, FrameLayout keyTagContainer9, FrameLayout popup, FrameLayout popupContent) {
        this.rootView = rootView;
        this.addition = addition;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.iconContainer4 = iconContainer4;
        this.iconContainer5 = iconContainer5;
        this.iconContainer6 = iconContainer6;
        this.iconContainer8 = iconContainer8;
        this.keyTagContainer1 = keyTagContainer1;
        this.keyTagContainer10 = keyTagContainer10;
        this.keyTagContainer2 = keyTagContainer2;
        this.keyTagContainer3 = keyTagContainer3;
        this.keyTagContainer4 = keyTagContainer4;
        this.keyTagContainer5 = keyTagContainer5;
        this.keyTagContainer6 = keyTagContainer6;
        this.keyTagContainer7 = keyTagContainer7;
        this.keyTagContainer8 = keyTagContainer8;
        this.keyTagContainer9 = keyTagContainer9;
        this.popup = popup;
        this.popupContent = popupContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // getRoot narrows the return type to LinearLayout, so callers need no cast.
        return rootView;
    }
}
