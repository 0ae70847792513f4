package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' interstitial; show() reports the ad opened. */
public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context) {
        super(context);
    }

    /**
     * Displays nothing, unlike the SDK.
     */
    public void show() {
        listener.onAdOpened();
    }
}
