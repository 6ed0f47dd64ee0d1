/*
 * Holder for a wallpaper preview row that keeps the row's binding and the action to run. Companion
 * is a static instance with no members.
 */
package app.wallpaper.ui;

import androidx.recyclerview.widget.RecyclerView;

import databinding.WallpaperPreviewItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A wallpaper preview row; its action button runs onAction. */
public final class WallpaperPreviewViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public final WallpaperPreviewItemBinding binding;
    public final Function0<Unit> onAction;

    public WallpaperPreviewViewHolder(WallpaperPreviewItemBinding binding, Function0<Unit> onAction) {
        // The binding's root becomes this holder's itemView.
        super(binding.root);
        this.binding = binding;
        this.onAction = onAction;
    }

    public static final class Companion {
    }
}
