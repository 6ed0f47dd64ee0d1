/*
 * Click listener that opens the style-2 theme detail screen for one store tile, with store as the
 * source.
 */
package app.theme.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

/** A tap on a store tile: opens that theme's detail page. */
final class ThemeThumbClickListener implements View.OnClickListener {
    private final ThemeThumbAdapter adapter;
    private final SingleCategoryThemeThumb item;
    private final int position;

    ThemeThumbClickListener(ThemeThumbAdapter adapter, SingleCategoryThemeThumb item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        Intent intent = new Intent(context, ThemeDetailStyle2Activity.class);
        intent.putExtra("key_source", "store");
        // The whole model in item.item travels as an intent extra, so it must be a type that
        // Intent extras accept.
        intent.putExtra("key_item", item.item);
        context.startActivity(intent);
    }
}
