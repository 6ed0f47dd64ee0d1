/*
 * Holds the root frame and the preview image of one list item, both given by the caller; getRoot
 * returns the same public root field.
 */
package zh;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioFrameLayout;

/** Views of exit_app_apps_item. */
public final class AppsItemBinding implements ViewBinding {
    public final RatioFrameLayout rootView;
    public final ImageView previewIV;

    public AppsItemBinding(RatioFrameLayout rootView, ImageView previewIV) {
        this.rootView = rootView;
        this.previewIV = previewIV;
    }

    @NonNull
    @Override
    public RatioFrameLayout getRoot() {
        return rootView;
    }
}
