package app.wallpaper.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.WallpaperCallback;
import keyboard.ui.ActionClickListener;
import wallpaper.WallpaperHolder;

/** A list of wallpapers; a tapped tile goes to the callback. */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperHolder> {
    public List<Object> items = new ArrayList<>();
    public WallpaperCallback callback;

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(WallpaperHolder holder, int position) {
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
