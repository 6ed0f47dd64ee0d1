/*
 * Holds the views of one wallpaper detail item: a frame root carrying two image views, one for the
 * wallpaper and one for the scene. getRoot returns the frame passed to the constructor.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Views of wallpaper_detail_item. */
public final class WallpaperDetailItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView sceneIV;
    public final AppCompatImageView wallpaperIV;

    public WallpaperDetailItemBinding(FrameLayout root, AppCompatImageView sceneIV, AppCompatImageView wallpaperIV) {
        this.root = root;
        this.sceneIV = sceneIV;
        this.wallpaperIV = wallpaperIV;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
