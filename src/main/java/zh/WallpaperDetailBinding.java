/*
 * Holds the views of the wallpaper detail preview: a preview image, setup and unlock buttons, a
 * loading bar, a status page and the wallpaper layout. Every field is final and set once; the root
 * field is named root, and getRoot returns it.
 */
package zh;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.StatusPageView;
import com.kk.wallpaper.pack.view.WallpaperLayout;

/** Views of fragment_wallpaper_detail_preivew. */
public final class WallpaperDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivPreview;
    public final AppCompatImageView ivSetup;
    public final AppCompatImageView ivUnlock;
    public final ProgressBar loadingBar;
    public final StatusPageView statusView;
    public final WallpaperLayout wallpaperLayout;

    /**
     * The arguments are assigned in order, so the three image views must come as preview, setup,
     * unlock; they share one type, so a swap still compiles.
     */
    public WallpaperDetailBinding(ConstraintLayout root, AppCompatImageView ivPreview, AppCompatImageView ivSetup,
            AppCompatImageView ivUnlock, ProgressBar loadingBar, StatusPageView statusView, WallpaperLayout wallpaperLayout) {
        this.root = root;
        this.ivPreview = ivPreview;
        this.ivSetup = ivSetup;
        this.ivUnlock = ivUnlock;
        this.loadingBar = loadingBar;
        this.statusView = statusView;
        this.wallpaperLayout = wallpaperLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
