package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ad of Google Mobile Ads (ad services are not rebuilt; no network is asked). A
 * load with a non-empty ad unit id reports the ad loaded, an empty one reports error code 1
 * (invalid request); both are posted on the main looper. click() stands for the user's tap.
 */
public abstract class BaseAd {
    private String adUnitId;
    protected AdListener listener;

    protected BaseAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no AdRequest and ignores the context, while the SDK's loads need a request.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(1);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void click() {
        listener.onAdClicked();
    }
}
