/*
 * Click listener for a wallpaper tile that looks up the holder's position at tap time, so a moved
 * row still reports its own item.
 */
package app.wallpaper.ui;

import android.view.View;

import com.bralerix.data.model.WallpaperItem;

import wallpaper.WallpaperHolder;

/** A tapped wallpaper tile: the adapter's onWallpaperClick gets its wallpaper. */
public final class WallpaperClickListener implements View.OnClickListener {
    private final WallpaperListAdapter adapter;
    private final WallpaperHolder holder;

    public WallpaperClickListener(WallpaperListAdapter adapter, WallpaperHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object item = adapter.items.get(holder.getBindingAdapterPosition());
        // A tap on a row that is not a wallpaper, or a tap while onWallpaperClick is null, does
        // nothing.
        if (item instanceof WallpaperItem && adapter.onWallpaperClick != null) {
            adapter.onWallpaperClick.invoke(((WallpaperItem) item).getWallpaper());
        }
    }
}
