/*
 * Kotlin one-argument function object bound to a SoundContentActivity: given an image URL string,
 * it loads that image with Glide into the activity binding's image view, showing the default item
 * background colour while loading and on failure, with the default transform applied.
 */
package app.sound;

import com.bumptech.glide.Glide;
import com.bralerix.sound.ui.SoundContentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import requestoptions.GlideRequestOptions;

import kotlin.Unit;

public final class SoundImageLoader extends Lambda implements Function1 {
        public final SoundContentActivity activity;

        public SoundImageLoader(SoundContentActivity soundContentActivity) {
            super(1);
            this.activity = soundContentActivity;
        }

        @Override
        public final Object invoke(Object url) {
            String imageUrl = (String) url;

            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity).load(imageUrl)
                    .placeholder(com.ikeyboard.theme.sports.racing.car.R.color.item_default_background)
                    .error(com.ikeyboard.theme.sports.racing.car.R.color.item_default_background)
                    .apply(new GlideRequestOptions().withDefaultTransform())
                    .into(SoundContentActivity.getBinding(activity).image);

            return Unit.INSTANCE;
        }
    }
