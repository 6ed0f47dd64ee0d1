/*
 * Grid adapter of wallpaper tiles over an untyped item list. Every entry must be a WallpaperItem,
 * or binding fails with a ClassCastException. The owner sets callback, which receives taps.
 */
package app.wallpaper.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

import callback.WallpaperCallback;
import keyboard.ui.ActionClickListener;
import wallpaper.WallpaperHolder;

/** The wallpaper grid of a home page; a tapped tile goes to the callback. */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperHolder> {
    public List<Object> items = new ArrayList<>();
    public WallpaperCallback callback;

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WallpaperHolder holder = WallpaperHolder.Companion.create(parent);
        // The click listener is attached once per holder when it is created, not on each bind.
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(WallpaperHolder holder, int position) {
        holder.bind(((WallpaperItem) items.get(position)).getWallpaper());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
