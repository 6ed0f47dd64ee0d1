/*
 * Holds a theme tile's image view and its corner radius. ThemeDetailAdapter passes the radius to
 * RoundedCornersTransform when loading the thumbnail.
 */
package themeholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

/** A theme's preview tile (item_theme_thumb); cornerRadius rounds its image, in pixels. */
public class ThemeThumbViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final int cornerRadius;

    public ThemeThumbViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        // getDimensionPixelSize turns the dimension into a whole pixel count, never 0 for a
        // non-zero value.
        cornerRadius = itemView.getResources().getDimensionPixelSize(R.dimen.theme_thumb_corner_radius);
    }
}
