package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK's native banner ad. */
public class NativeBannerAd extends Ad {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
