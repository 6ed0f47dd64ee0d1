/*
 * A RecyclerView holder for a theme cover cell that finds its cover image and name text views
 * once, at construction, and exposes them as public fields for binding.
 */
package app.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

public final class ThemeCoverViewHolder extends RecyclerView.ViewHolder {

    public ImageView cover;
    public TextView name;

    public static final int DEFAULT_FLAG = 0;

    public ThemeCoverViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        name = itemView.findViewById(R.id.name);
    }
}
