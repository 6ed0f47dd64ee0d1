package app.wallpaper.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

import databinding.WallpaperDetailItemBinding;

import device.DeviceInfo;

/**
 * Preview pages for one wallpaper: the same wallpaper image on every page, with a different scene
 * overlay chosen by position.
 */
public final class WallpaperDetailAdapter extends RecyclerView.Adapter {
    public final Wallpaper wallpaper;

    // Construction
    public WallpaperDetailAdapter(Wallpaper wallpaper) {
        // May be null; binding then falls back to the drawable from
        // DeviceInfo.getDefaultWallpaper.
        this.wallpaper = wallpaper;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Always three pages. Position 0 has no overlay, 1 shows the desktop preview and 2 the
        // lockscreen preview; changing this count needs matching cases in onBindViewHolder.
        return 3;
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.wallpaper_detail_item, parent, false);
        // missingId follows the lookup order, so the exception names the first required child
        // absent from the layout.
        int missingId = R.id.sceneIV;
        final AppCompatImageView sceneIV = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.sceneIV);
        if (sceneIV != null) {
            missingId = R.id.wallpaperIV;
            final AppCompatImageView wallpaperIV = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.wallpaperIV);
            if (wallpaperIV != null) {
                // The layout root must be a FrameLayout or this cast throws.
                final WallpaperDetailItemBinding binding = new WallpaperDetailItemBinding((FrameLayout) view, sceneIV, wallpaperIV);
                return new WallpaperDetailViewHolder(binding);
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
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
        // This cast holds because onCreateViewHolder only ever returns WallpaperDetailViewHolder.
        final WallpaperDetailViewHolder viewHolder = ((WallpaperDetailViewHolder) holder);
        final Context context = viewHolder.itemView.getContext();
        // Load wallpaper
        RequestBuilder<Drawable> wallpaperRequest;
        if (wallpaper != null) {
            // Both the full image URL and the thumbnail URL come from the wallpaper; getContent()
            // is dereferenced without a null check.
            final String wallpaperUrl = wallpaper.getContent().getImageUrl();
            final String wallpaperThumbUrl = wallpaper.getThumbUrl();
            wallpaperRequest = Glide.with(context)
                    .load(wallpaperUrl)
                    .thumbnail(Glide.with(context)
                            .load(wallpaperThumbUrl))
                    .placeholder(R.drawable.promotion_keyboard_placeholder)
                    .dontAnimate();
        } else {
            // Without a wallpaper there are no URLs, so only the device default drawable is
            // loaded.
            final Resources resources = context.getResources();
            final Drawable drawable = DeviceInfo.getDefaultWallpaper(resources);
            wallpaperRequest = Glide.with(context)
                    .load(drawable);
        }
        wallpaperRequest.into(viewHolder.binding.wallpaperIV);
        // Load deck
        final int desktopDeckDrawableRes;
        // Position 0, and any position above 2, passes resource id 0, which names no drawable.
        if (position == 1) {
            desktopDeckDrawableRes = R.drawable.preview_desktop;
        } else if (position == 2) {
            desktopDeckDrawableRes = R.drawable.preview_lockscreen;
        } else {
            desktopDeckDrawableRes = 0;
        }
        // Runs for every position, including 0, so no bind leaves the scene view as the holder's
        // previous use left it.
        Glide.with(context)
                .load(desktopDeckDrawableRes)
                .into(viewHolder.binding.sceneIV);
    }

    /**
     * <p>View holder of one preview page.</p>
     */
    public static final class WallpaperDetailViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final WallpaperDetailItemBinding binding;

        /**
         * <p>Construct the view holder.</p>
         *
         * @param binding view binding
         */
        public WallpaperDetailViewHolder(@NonNull WallpaperDetailItemBinding binding) {
            // The binding's root becomes itemView; the binding is kept so each bind reaches both
            // image views without lookups.
            super(binding.root);
            this.binding = binding;
        }
    }
}
