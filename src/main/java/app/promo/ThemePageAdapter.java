/*
 * Shows a mixed list of theme previews and native ads in a RecyclerView. getItemViewType uses
 * layout resource IDs as view types. onCreateViewHolder turns that ID back into a
 * ThemePageViewHolder or a NativeAdViewHolder, and onBindViewHolder fills a holder only when its
 * kind matches the item. Theme holders keep the item they were last bound to, and a click passes
 * that item to the adapter's callback.
 */
package app.promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.common.widgets.RatioFrameLayout;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.dataset.PageItem;

import transform.RoundedCornersTransform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import holders.NativeAdViewHolder;

import listener.FunctionClickListener;

import zh.AppsItemBinding;

public final class ThemePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list object is assigned directly, not copied; getItemCount and the bind calls
     * read it at the moment they run.
     */
    public final List<Item> items;
    public final Function1<ThemePageItem, Unit> onItemClick;

    public ThemePageAdapter(List<? extends Item> items, Function1<? super ThemePageItem, Unit> onItemClick) {
        this.items = (List<Item>) items;
        this.onItemClick = (Function1<ThemePageItem, Unit>) onItemClick;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Any item that is not a ThemePageItem gets the native ad type, not only a NativeAdItem;
        // for example, the items [theme, ad] give the types [exit_app_apps_item, native_ad_item].
        return items.get(i) instanceof ThemePageItem ? R.layout.exit_app_apps_item : R.layout.native_ad_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Item item = items.get(i);
        // A holder whose kind does not match its item is left unbound; with the types above, that
        // happens only for an item that is neither a ThemePageItem nor a NativeAdItem.
        if (holder instanceof ThemePageViewHolder) {
            if (item instanceof ThemePageItem) {
                ThemePageViewHolder themePageViewHolder = (ThemePageViewHolder) holder;
                ThemePageItem themeItem = (ThemePageItem) item;
                Intrinsics.checkNotNullParameter(themeItem, "themeItem");
                // The item is stored before the image load, so a click reports the item this
                // holder shows now, even after the holder is recycled for another position.
                themePageViewHolder.boundItem = themeItem;
                PageItem pageItem = themeItem.getPageItem();
                int dimensionPixelSize = themePageViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.more_apps_item_corner);
                // Glide shows the placeholder until the thumbnail loads and rounds the corners by
                // the more_apps_item_corner dimension in pixels; loading into the same ImageView
                // replaces any request left over from the holder's previous item.
                Glide.with(themePageViewHolder.itemView.getContext()).load(pageItem.getThumbUrl()).placeholder(R.drawable.promotion_theme_placeholder).transform(new RoundedCornersTransform(dimensionPixelSize)).into(themePageViewHolder.binding.previewIV);
                return;
            }
            return;
        }
        if ((holder instanceof NativeAdViewHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bind(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Function1<ThemePageItem, Unit> function1 = this.onItemClick;
        // Any type other than the theme layout ID builds a native ad holder, which matches the
        // fallback in getItemViewType.
        if (i != R.layout.exit_app_apps_item) {
            return NativeAdViewHolder.Companion.create(parent);
        }
        View b = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        int i2 = R.id.nameTV;
        // nameTV must exist, although the binding keeps only the root and the preview image; i2
        // names whichever of the two is missing first.
        if (((TextView) ViewBindings.findChildViewById(b, R.id.nameTV)) != null) {
            i2 = R.id.previewIV;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(b, R.id.previewIV);
            if (imageView != null) {
                return new ThemePageViewHolder(new AppsItemBinding((RatioFrameLayout) b, imageView), function1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(b.getResources().getResourceName(i2)));
    }

    public static final class ThemePageViewHolder extends RecyclerView.ViewHolder {
        public static final ThemePageViewHolderCompanion companion = new ThemePageViewHolderCompanion();
        public ThemePageItem boundItem;
        public final AppsItemBinding binding;
        public final Function1<ThemePageItem, Unit> onClick;

        public ThemePageViewHolder(AppsItemBinding appsItemBinding, Function1<? super ThemePageItem, Unit> function1) {
            super(appsItemBinding.rootView);
            this.binding = appsItemBinding;
            this.onClick = (Function1<ThemePageItem, Unit>) function1;
            // With a null callback no click listener is set, so tapping a theme card does nothing.
            if (function1 != null) {
                // Passes the currently bound item to the click callback.
                final class ItemClickHandler extends Lambda implements Function1 {
                    ItemClickHandler() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object obj) {
                        View it = (View) obj;
                        Intrinsics.checkNotNullParameter(it, "it");
                        // The item is read at click time rather than captured at construction, so
                        // it reflects the latest bind; a click before the first bind finds null
                        // and is ignored.
                        final ThemePageItem themePageItem = boundItem;
                        if (themePageItem != null) {
                            onClick.invoke(themePageItem);
                        }
                        return Unit.INSTANCE;
                    }
                }
                this.itemView.setOnClickListener(new FunctionClickListener(new ItemClickHandler()));
            }
        }

        public static final class ThemePageViewHolderCompanion {
        }
    }
}
