/*
 * Holds the views of one wallpaper preview row: a horizontal recycler of previews, an action text
 * and an author name text, under a constraint layout root. It only stores the views it is given,
 * and getRoot returns that root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.HorizontalRecyclerView;

/** Views of wallpaper_preivew_item. */
public final class WallpaperPreviewItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HorizontalRecyclerView previewRV;
    public final AppCompatTextView tvAction;
    public final AppCompatTextView tvAuthorName;

    /**
     * tvAction and tvAuthorName share a type, so swapping them still compiles.
     */
    public WallpaperPreviewItemBinding(ConstraintLayout root, HorizontalRecyclerView previewRV,
            AppCompatTextView tvAction, AppCompatTextView tvAuthorName) {
        this.root = root;
        this.previewRV = previewRV;
        this.tvAction = tvAction;
        this.tvAuthorName = tvAuthorName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
