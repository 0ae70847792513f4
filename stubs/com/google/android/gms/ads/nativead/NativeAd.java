package com.google.android.gms.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.BaseAd;

/** Stand-in for Google Mobile Ads' native ad. */
public class NativeAd extends BaseAd {
    /**
     * The SDK builds these through AdLoader instead.
     */
    public NativeAd(Context context) {
        super(context);
    }
}
