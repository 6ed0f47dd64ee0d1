/*
 * A RecyclerView holder for a category cell. It looks up its content frame, cover image, text and
 * container views once in the constructor, so binding code can reach them through public fields.
 */
package app.ui.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.sports.racing.car.R;

import util.DimensionUtils;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout categoryContent;
    public ImageView cover;
    public TextView content;
    public View container;

    /**
     * itemPadding is 4dp in pixels. Field initializers run after super(itemView), so itemView is
     * already set when this is computed.
     */
    public int itemPadding = DimensionUtils.dpToPx(itemView.getContext(), 4.0F);
    public static final int DEFAULT_FLAG = 0;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        DimensionUtils.dpToPx(itemView.getContext(), 12.0F);
        DimensionUtils.dpToPx(itemView.getContext(), 8.0F);
        ContextCompat.getColor(itemView.getContext(), R.color.white);
        categoryContent = itemView.findViewById(R.id.fl_category_content);
        cover = itemView.findViewById(R.id.cover);
        content = itemView.findViewById(R.id.content);
        container = itemView.findViewById(R.id.container);
    }
}
