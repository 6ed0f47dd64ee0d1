/*
 * A one-argument callback that loads an image from a URL string into the activity's icon view with
 * Glide. It uses the same center crop, 2dp rounded corners and placeholder icon for loading and
 * errors as the resource-id loader, and skips strings with no content.
 */
package app.emoticon.handler;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;
import util.DimensionUtils;
import requestoptions.GlideRequestOptions;
import transform.RoundedCornersTransform;

public final class EmoticonUrlLoader extends Lambda implements Function1 {
    public final EmoticonContentActivity activity;

    @Override
    public final Object invoke(Object p) {
        String url = (String) p;
        // blank is true for null, empty or whitespace-only strings. The load is then skipped, and
        // the view keeps whatever it already shows.
        boolean blank = true;
        if (!(url == null || StringsKt.isBlank(url))) {
            blank = false;
        }
        if (!blank) {
            // The 2dp corner radius is converted to pixels for this activity's screen density
            // before Glide applies it.
            Glide.with(this.activity).load(url).placeholder(R.drawable.placeholder_icon).error(R.drawable.placeholder_icon).apply(((GlideRequestOptions) new GlideRequestOptions().centerCrop()).transform(new RoundedCornersTransform(DimensionUtils.dpToPx(this.activity, 2.0F)))).into(EmoticonContentActivity.getBinding(this.activity).iconView);
        }
        return Unit.INSTANCE;
    }

    public EmoticonUrlLoader(EmoticonContentActivity emoticonContentActivity) {
        super(1);
        this.activity = emoticonContentActivity;
    }
}
