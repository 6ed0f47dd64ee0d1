/*
 * Feeds a RecyclerView with a mixed list of items: keyboard previews, titles, loading rows, native
 * ads, theme pages and a fallback ad placeholder. getItemViewType maps each item's class to a
 * layout resource id, onCreateViewHolder switches on that same id to build the matching holder,
 * and onBindViewHolder checks the holder and item types again before binding. The items list is
 * read by all of these, so it must not change between the type lookup and the bind for a given
 * position. Theme-page taps are forwarded to itemClickListener, which may be left null.
 */
package preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import listener.MoreAppsPreviewClickListener;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;

import databinding.PreviewKeyboardItemBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.ApplyClickListener;

import holders.AdPlaceholderViewHolder;
import holders.LoadingViewHolder;
import holders.NativeAdViewHolder;
import holders.TitleViewHolder;

import themeholder.PreviewKeyboardHolder;
import themeholder.ThemePageHolder;

public final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at tap time rather than when the holder is created, so it can be set or replaced after
     * holders exist; null means taps are dropped.
     */
    public Function1<? super ThemePageItem, Unit> itemClickListener;
    /**
     * Raw list of Item objects; each entry is cast to Item on read, so any other object causes a
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A holder paired with an item of another class falls through every branch and is left
        // unbound; loading and placeholder rows have no bind step at all.
        Item item = (Item) items.get(i);
        if (holder instanceof PreviewKeyboardHolder && (item instanceof PreviewItem)) {
            final class PreviewClickLambda extends Lambda implements Function1 {
                PreviewClickLambda() {
                    super(1);
                }

                @Override
                public final Object invoke(Object obj) {
                    ((Boolean) obj).booleanValue();
                    return Unit.INSTANCE;
                }
            }
            Function1 function1 = new PreviewClickLambda();
            final PreviewKeyboardHolder previewHolder = (PreviewKeyboardHolder) holder;
            // The package name and both click listeners are set first, and refresh runs last, once
            // they are in place.
            previewHolder.binding.keyboardContainer.set(((PreviewItem) item).getPackageName());
            previewHolder.binding.keyboardContainer.setOnClickListener(new MoreAppsPreviewClickListener(function1, 6));
            previewHolder.binding.applyButton.setOnClickListener(new ApplyClickListener(function1, 5));
            previewHolder.binding.keyboardContainer.refresh();
        } else if (holder instanceof TitleViewHolder && (item instanceof TitleItem)) {
            ((TitleViewHolder) holder).bind((TitleItem) item);
        } else if (holder instanceof ThemePageHolder && (item instanceof ThemePageItem)) {
            ((ThemePageHolder) holder).bind((ThemePageItem) item);
        } else if (holder instanceof NativeAdViewHolder && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bind(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        switch (i) {
            default:
                // Any unrecognized view type, including the ad placeholder layout, gets a
                // placeholder holder, so a new item class without its own case lands here.
                return AdPlaceholderViewHolder.Companion.create(viewGroup);
            case R.layout.loading_item:
                return LoadingViewHolder.Companion.create(viewGroup);
            case R.layout.more_apps_item_no_title:
                final class ItemClickLambda extends Lambda implements Function1 {
                    ItemClickLambda() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object obj) {
                        ThemePageItem item = (ThemePageItem) obj;
                        Intrinsics.checkNotNullParameter(item, "it");
                        Function1<? super ThemePageItem, Unit> listener = PreviewAdapter.this.itemClickListener;
                        if (listener != null) {
                            listener.invoke(item);
                        }
                        return Unit.INSTANCE;
                    }
                }
                // Each theme-page holder gets its own callback, which looks up itemClickListener
                // on the adapter only when it is invoked.
                return ThemePageHolder.Companion.create(viewGroup, new ItemClickLambda());
            case R.layout.native_ad_item:
                return NativeAdViewHolder.Companion.create(viewGroup);
            case R.layout.preview_keyboard_item:
                // Inflated without attaching to the parent, because RecyclerView attaches holder
                // views itself.
                View b = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_keyboard_item, viewGroup, false);
                // i2 always holds the id of the view being checked, so when a lookup returns null
                // the exception below names that missing view.
                int i2 = R.id.KeyboardContainer;
                KeyboardPreviewView keyboardPreviewView = (KeyboardPreviewView) ViewBindings.findChildViewById(b, R.id.KeyboardContainer);
                if (keyboardPreviewView != null) {
                    i2 = R.id.applyV;
                    RippleTextView rippleTextView = (RippleTextView) ViewBindings.findChildViewById(b, R.id.applyV);
                    if (rippleTextView != null) {
                        i2 = R.id.keyPopupTV;
                        // These views are only checked for presence; the binding keeps just the
                        // root, the preview, the apply button and the stripe frame.
                        if (((TextView) ViewBindings.findChildViewById(b, R.id.keyPopupTV)) != null) {
                            i2 = R.id.keyboardBackgroundIV;
                            if (((ImageView) ViewBindings.findChildViewById(b, R.id.keyboardBackgroundIV)) != null) {
                                i2 = R.id.keyboardView;
                                if (((KeyboardView) ViewBindings.findChildViewById(b, R.id.keyboardView)) != null) {
                                    i2 = R.id.moreOptionIV;
                                    if (((ImageView) ViewBindings.findChildViewById(b, R.id.moreOptionIV)) != null) {
                                        // The inflated root is cast to ConstraintLayout, so the
                                        // layout's root must be one.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) b;
                                        i2 = R.id.stickerIV;
                                        if (((ImageView) ViewBindings.findChildViewById(b, R.id.stickerIV)) != null) {
                                            i2 = R.id.stripeView;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(b, R.id.stripeView);
                                            if (frameLayout != null) {
                                                return new PreviewKeyboardHolder(new PreviewKeyboardItemBinding(constraintLayout, keyboardPreviewView, rippleTextView, frameLayout));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required child views is absent from the inflated
                // layout.
                throw new NullPointerException("Missing required view with ID: ".concat(b.getResources().getResourceName(i2)));
            case R.layout.title_item:
                return TitleViewHolder.Companion.create(viewGroup);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Checks run in a fixed order and the first match wins, so an item that is an instance of
        // more than one class gets the earlier layout.
        Item item = (Item) items.get(i);
        if (item instanceof PreviewItem) {
            return R.layout.preview_keyboard_item;
        }
        if (item instanceof TitleItem) {
            return R.layout.title_item;
        }
        if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        }
        if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        }
        if (item instanceof ThemePageItem) {
            return R.layout.more_apps_item_no_title;
        }
        // Any other item class maps to the placeholder layout, which onCreateViewHolder handles
        // through its default case.
        return R.layout.ad_placeholder_item;
    }
}
