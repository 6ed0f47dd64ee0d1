/*
 * Binds one theme thumbnail through ThemeThumbAdapter inside a Robolectric activity and checks two
 * outcomes. The first is the Glide request set up for the cover, read back from the image view.
 * The second is the activity started when the row is tapped. The holder comes from
 * onCreateViewHolder and is attached to a parent before onBindViewHolder, as a list would do.
 */
package app.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.bralerix.model.app.Item;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.Request;

import bitmaptransform.DefaultTransformation;
import themeholder.ThemeThumbViewHolder;
import transform.RoundedCornersTransform;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeThumbAdapterTest {

    @Test
    public void bindLoadsCoverWithPlaceholderCropAndCorners_tapOpensThemeDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ThemeThumbAdapter adapter = new ThemeThumbAdapter(activity);
        // The adapter's items list is filled directly, so position 0 in the bind below is this
        // thumb.
        adapter.items.add(new SingleCategoryThemeThumb(new Item("night_drift", "com.ikeyboard.theme.night.drift", "Night Drift"),
                ""));
        ThemeThumbViewHolder holder = (ThemeThumbViewHolder) adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);

        assertNotNull("placeholder shows while loading", holder.image.getDrawable());
        // Glide keeps the request it started for a view under this tag. The Request interface does
        // not expose its options, so they are read by reflection from the concrete class's
        // requestOptions field.
        Request request = (Request) holder.image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field options = request.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        BaseRequestOptions<?> requestOptions = (BaseRequestOptions<?>) options.get(request);
        // The Bitmap transformation must equal a chain of DefaultTransformation followed by
        // rounded corners sized from the holder's own cornerRadius, so a different order or radius
        // fails.
        assertEquals(new MultiTransformation<>(new DefaultTransformation(), new RoundedCornersTransform(holder.cornerRadius)),
                requestOptions.getTransformations().get(Bitmap.class));

        holder.itemView.performClick();
        // getNextStartedActivity hands back the intent the shadow recorded. The item travels as
        // the parcelable "key_item" extra and is matched here by its key.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailStyle2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("night_drift", ((Item) next.getParcelableExtra("key_item")).key);
    }
}
