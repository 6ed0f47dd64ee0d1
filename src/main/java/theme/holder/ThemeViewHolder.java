/*
 * Holds the views of one theme item in a RecyclerView: the root layout, the cover image, the
 * action text and the container, found by id in the constructor. It also converts three padding
 * sizes from dp and resolves the white color once per holder.
 */
package theme.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

import util.DimensionUtils;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootView;
    public ImageView coverView;
    public TextView actionView;
    public View containerView;

    /**
     * Field initializers run after super(view) has set itemView, so its context is available here;
     * the values are 12, 8 and 4 dp converted to pixels for the current screen density.
     */
    public int paddingLarge = DimensionUtils.dpToPx(itemView.getContext(), 12.0F);
    public int paddingMedium = DimensionUtils.dpToPx(itemView.getContext(), 8.0F);
    public int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
    public int paddingSmall = DimensionUtils.dpToPx(itemView.getContext(), 4.0F);

    public ThemeViewHolder(View view) {
        super(view);
        rootView = view.findViewById(R.id.rl_theme_root_view);
        coverView = view.findViewById(R.id.cover);
        actionView = view.findViewById(R.id.action);
        containerView = view.findViewById(R.id.theme_container);
    }

    public static final int initTop = 0;
}
