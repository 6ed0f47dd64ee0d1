/*
 * Feeds the related-themes list of a detail page. Each item in items becomes either a native-ad
 * row or a thumbnail tile. Tiles load their image through Glide and hand the tapped item to
 * onItemClick. Callers fill items directly and must notify the adapter themselves.
 */
package themedetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.sports.racing.car.R;

import java.util.ArrayList;
import java.util.List;

import bitmaptransform.DefaultTransformation;
import holders.NativeAdViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import themeholder.ThemeThumbViewHolder;
import transform.RoundedCornersTransform;

/** The related themes of a detail page: theme tiles and native-ad rows; view types are layouts. */
public class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Item> items = new ArrayList<>();
    /**
     * Read at tap time, so it may be set after rows are bound; while it is null, taps do nothing.
     */
    public Function1<ThemePageItem, Unit> onItemClick;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate the tile layout
        // straight from viewType.
        return items.get(position) instanceof NativeAdItem ? R.layout.native_ad_item : R.layout.item_theme_thumb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.native_ad_item) {
            // Ad rows are built by their own holder factory, not inflated here.
            return NativeAdViewHolder.Companion.create(parent);
        }
        return new ThemeThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        if (item instanceof NativeAdItem) {
            ((NativeAdViewHolder) holder).bind(((NativeAdItem) item).getAd());
            return;
        }
        // Anything that is not an ad must be a ThemePageItem, or this cast throws.
        ThemePageItem pageItem = (ThemePageItem) item;
        ThemeThumbViewHolder thumbHolder = (ThemeThumbViewHolder) holder;
        // The tile is cropped by DefaultTransformation first and then rounded by the holder's
        // radius. The placeholder shows until the thumbnail arrives.
        Glide.with(thumbHolder.image)
                .load(pageItem.getPageItem().getThumbUrl())
                .placeholder(R.drawable.promotion_theme_placeholder)
                .transform(new DefaultTransformation(), new RoundedCornersTransform(thumbHolder.cornerRadius))
                .into(thumbHolder.image);
        // A fresh listener on every bind makes a recycled view report the item at its current
        // position, not the one it held before.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(pageItem);
            }
        });
    }
}
