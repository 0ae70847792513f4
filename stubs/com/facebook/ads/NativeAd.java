package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK's native ad. */
public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
