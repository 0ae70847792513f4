package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK's interstitial; show() reports the ad shown. */
public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Displays nothing, unlike the SDK.
     */
    public void show() {
        listener.onLoggingImpression(this);
    }
}
