/*
 * A list item holding one native ad, handed back unchanged by getAd.
 */
package com.bralerix.data.model;

import nativead.NativeAd;

public class NativeAdItem extends Item {
    private final NativeAd ad;

    public NativeAdItem(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAd getAd() {
        return ad;
    }
}
