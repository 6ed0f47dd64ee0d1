/*
 * A one-argument callback that loads a drawable resource id into the activity's icon view with
 * Glide. The image is center-cropped with 2dp rounded corners, and a placeholder icon shows while
 * loading and on failure.
 */
package app.emoticon.handler;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import util.DimensionUtils;
import requestoptions.GlideRequestOptions;
import transform.RoundedCornersTransform;

public final class EmoticonResourceLoader extends Lambda implements Function1 {
    public final EmoticonContentActivity activity;

    @Override
    public final Object invoke(Object p) {
        Integer resId = (Integer) p;
        // A zero id is skipped and leaves the current image in place. A null id passes this check
        // and is handed to Glide's load as it is.
        if (resId == null || resId.intValue() != 0) {
            Glide.with(this.activity).load(resId).placeholder(R.drawable.placeholder_icon).error(R.drawable.placeholder_icon).apply(((GlideRequestOptions) new GlideRequestOptions().centerCrop()).transform(new RoundedCornersTransform(DimensionUtils.dpToPx(this.activity, 2.0F)))).into(EmoticonContentActivity.getBinding(this.activity).iconView);
        }
        return Unit.INSTANCE;
    }

    public EmoticonResourceLoader(EmoticonContentActivity emoticonContentActivity) {
        super(1);
        this.activity = emoticonContentActivity;
    }
}
