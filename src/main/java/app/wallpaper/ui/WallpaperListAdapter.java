package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.common.widgets.HorizontalRecyclerView;
import home.HomeClickListener;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Author;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;

import databinding.WallpaperPreviewItemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import holders.AdPlaceholderViewHolder;
import holders.LoadingViewHolder;
import holders.NativeAdViewHolder;
import holders.TitleViewHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import wallpaper.WallpaperHolder;

/**
 * Mixed list of wallpaper previews, titles, native ads, loading rows, more-wallpaper tiles and ad
 * placeholders, each view type being its layout id.
 */
public final class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    public Function1<? super Wallpaper, Unit> onWallpaperClick;
    /**
     * Read each time the action fires, not when the holder is built, so it may be set or replaced
     * later; null makes the click do nothing.
     */
    @Nullable
    public Function0<Unit> onActionClick;

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order, so an item matching several classes takes the first type. Any
        // other item class falls through to the ad placeholder layout.
        final Item item = (Item) items.get(position);
        if (item instanceof WallpaperPreviewItem) {
            return R.layout.wallpaper_preivew_item;
        }
        if (item instanceof TitleItem) {
            return R.layout.title_item;
        }
        if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        }
        if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        }
        if (item instanceof WallpaperItem) {
            return R.layout.more_wallpaper_item;
        }
        return R.layout.ad_placeholder_item;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must cover every type getItemViewType returns; anything unmatched, including the ad
        // placeholder layout, gets an AdPlaceholderViewHolder.
        switch (viewType) {
            //Native ad
            case R.layout.native_ad_item:
                return NativeAdViewHolder.Companion.create(parent);
            //Loading
            case R.layout.loading_item:
                return LoadingViewHolder.Companion.create(parent);
            //Title
            case R.layout.title_item:
                return TitleViewHolder.Companion.create(parent);
            //Wallpaper preview
            case R.layout.wallpaper_preivew_item: {
                // Forwards to the adapter's current onActionClick on each call, so holders never
                // keep a stale callback.
                class OnActionClickFunction extends Lambda<Unit> implements Function0<Unit> {
                    OnActionClickFunction() {
                        super(0);
                    }

                    @Override
                    public final Unit invoke() {
                        final Function0<Unit> clickAction = onActionClick;
                        if (clickAction != null) {
                            clickAction.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                }
                final OnActionClickFunction actionClick = new OnActionClickFunction();
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_preivew_item, parent, false);
                // missingId follows the lookup order, so the exception names the first required
                // child absent from the layout.
                int missingId = R.id.previewRV;
                final HorizontalRecyclerView previewRV = (HorizontalRecyclerView) ViewBindings.findChildViewById(view, R.id.previewRV);
                if (previewRV != null) {
                    missingId = R.id.tvAction;
                    final AppCompatTextView tvAction = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAction);
                    if (tvAction != null) {
                        missingId = R.id.tvAuthorName;
                        final AppCompatTextView tvAuthorName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAuthorName);
                        if (tvAuthorName != null) {
                            // The layout root must be a ConstraintLayout or this cast throws.
                            final WallpaperPreviewItemBinding binding = new WallpaperPreviewItemBinding((ConstraintLayout) view, previewRV, tvAction, tvAuthorName);
                            return new WallpaperPreviewViewHolder(binding, actionClick);
                        }
                    }
                }
                final String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case R.layout.more_wallpaper_item:
                final WallpaperHolder viewHolder = WallpaperHolder.Companion.create(parent);
                final View itemView = viewHolder.itemView;
                // The click listener is attached once when the holder is created, not on each
                // bind.
                itemView.setOnClickListener(new WallpaperClickListener(this, viewHolder));
                return viewHolder;
            // R.layout.ad_placeholder_item
            default:
                return AdPlaceholderViewHolder.Companion.create(parent);
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch needs both the holder and the item to match; a mismatch, a loading row or an
        // ad placeholder binds nothing here.
        final Item item = (Item) items.get(position);
        //Binding native ad item
        if (holder instanceof NativeAdViewHolder && item instanceof NativeAdItem) {
            final NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
            final NativeAdItem adItem = (NativeAdItem) item;
            adViewHolder.bind(adItem.getAd());
        }
        //Binding more wallpaper item
        else if (item instanceof WallpaperItem && holder instanceof WallpaperHolder) {
            final WallpaperHolder viewHolder = (WallpaperHolder) holder;
            final WallpaperItem wallpaperItem = (WallpaperItem) item;
            viewHolder.bind(wallpaperItem.getWallpaper());
        }
        //Binding title item
        else if (item instanceof TitleItem && holder instanceof TitleViewHolder) {
            final TitleViewHolder itemHolder = (TitleViewHolder) holder;
            final TitleItem titleItem = (TitleItem) item;
            itemHolder.bind(titleItem);
        }
        //Binding wallpaper preview item
        else if (holder instanceof WallpaperPreviewViewHolder && item instanceof WallpaperPreviewItem) {
            final WallpaperPreviewViewHolder previewViewHolder = (WallpaperPreviewViewHolder) holder;
            final WallpaperPreviewItem wallpaperListItem = (WallpaperPreviewItem) item;
            final Context context = previewViewHolder.binding.root.getContext();
            final Wallpaper wallpaper = wallpaperListItem.getWallpaper();
            // A new detail adapter and layout manager are created on every bind, so a recycled
            // preview row shows the current wallpaper and restarts its horizontal list.
            final WallpaperDetailAdapter detailAdapter = new WallpaperDetailAdapter(wallpaper);
            final RecyclerView previewRV = previewViewHolder.binding.previewRV;
            // True only for a non-null wallpaper whose author has a non-empty name; this also
            // guards the getAuthor().getName() chain below.
            boolean hasAuthorName = false;
            // Horizontal pager-like list of preview pages
            previewRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            previewRV.setAdapter(detailAdapter);
            previewRV.setHasFixedSize(true);
            final TextView authorView = previewViewHolder.binding.tvAuthorName;
            if (wallpaper != null) {
                final Author author = wallpaper.getAuthor();
                if (author != null) {
                    final String name = author.getName();
                    if (name != null && name.length() > 0) {
                        hasAuthorName = true;
                    }
                }
            }
            // The empty string clears any name a recycled row showed before.
            authorView.setText(hasAuthorName
                    ? new StringBuilder().append('@').append(wallpaper.getAuthor().getName()).toString() : "");
            // WallpaperKt.isLocked picks the label: unlock for a locked wallpaper, apply
            // otherwise.
            previewViewHolder.binding.tvAction.setText(context.getString(WallpaperKt.isLocked(wallpaper)
                    ? R.string.unlock
                    : R.string.apply));
            previewViewHolder.binding.tvAction.setOnClickListener(new HomeClickListener(previewViewHolder, 2));
        }
    }

    // Data source
    public final ArrayList items = new ArrayList<>();
}
