/*
 * Wraps one native ad as a try-out list entry; getItemType always returns the constant TYPE, 1,
 * whatever the ad.
 */
package com.bralerix.data.model.keyboard;

import com.bralerix.data.model.Multiple;

import nativead.NativeAd;

/** The try-out list's native ad row. */
public final class TryoutKeyboardAd extends Multiple {
    public static final int TYPE = 1;
    public final NativeAd ad;

    public TryoutKeyboardAd(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
