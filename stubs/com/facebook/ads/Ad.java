package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ad of the Facebook Audience Network SDK (ad services are not rebuilt; no
 * network is asked). A load with a non-empty placement id reports the ad loaded, an empty one
 * reports error 1001; both are posted on the main looper. click() stands for the user's tap.
 */
public abstract class Ad {
    private final String placementId;
    AdListener listener;

    /**
     * The context is ignored here, while the SDK's ads use it.
     */
    protected Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(Ad.this, new AdError(1001));
                } else {
                    listener.onAdLoaded(Ad.this);
                }
            }
        });
    }

    public void click() {
        listener.onAdClicked(this);
    }
}
