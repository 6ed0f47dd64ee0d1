package wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A wallpaper tile of a list. */
public class WallpaperHolder extends RecyclerView.ViewHolder {
    public WallpaperHolder(View itemView) {
        super(itemView);
    }
}
