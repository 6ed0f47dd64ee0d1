/*
 * RecyclerView adapter that shows theme cover thumbnails from a list of SingleCategoryThemeThumb
 * items. The constructor gets the layout inflater once from the context. onCreateViewHolder
 * inflates one thumbnail view per holder. onBindViewHolder loads the item's cover into it with
 * Glide, with a placeholder on load and on error. It also attaches a click listener built from
 * this adapter, the item and its position. The items list starts empty and is filled from outside;
 * getItemCount reads its size directly.
 */
package app.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bitmaptransform.DefaultTransformation;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import com.bumptech.glide.load.Transformation;

import transform.RoundedCornersTransform;

import java.util.ArrayList;

import requestoptions.GlideRequestOptions;

import themeholder.ThemeThumbViewHolder;

/**
 * <p>Display list of theme preview image.</p>
 */
public final class ThemeThumbAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Raw list: each element must be a SingleCategoryThemeThumb, or the cast in onBindViewHolder
     * fails.
     */
    public ArrayList items;

    /**
     * Construct the adapter.
     * @param context used to obtain the layout inflater.
     */
    public ThemeThumbAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new ThemeThumbViewHolder(view);
    }

    // 绑定ViewHolder，注意这里传过来的是ViewHolder而不是view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeThumbViewHolder thumbHolder = (ThemeThumbViewHolder) holder;
        final SingleCategoryThemeThumb item = (SingleCategoryThemeThumb) items.get(position);
        final ThemeThumbClickListener clickListener = new ThemeThumbClickListener(this, item, position);
        // Transformations run in array order: the default transformation first, then corners
        // rounded by the holder's cornerRadius.
        Glide.with(thumbHolder.itemView.getContext())
                .load(item.getCover())
                .apply(new GlideRequestOptions()
                        .placeholder(R.drawable.promotion_theme_placeholder)
                        .error(R.drawable.promotion_theme_placeholder)
                        .transform(new Transformation[]{
                                new DefaultTransformation(),
                                new RoundedCornersTransform(thumbHolder.cornerRadius)
                        })
                )
                .into(thumbHolder.image);
        thumbHolder.itemView.setOnClickListener(clickListener);
    }
}
