/*
 * Keeps one loaded AdMob interstitial and one native ad in memory between the caches that order
 * loads and the screens that show them. A cache call builds a fresh ad, attaches a listener and
 * starts the load. Only onAdLoaded fills a slot, so an empty slot means no load has finished since
 * the last show or take. The listener closes over its own Entry, so a click on a native ad that
 * has already left its slot still reaches the callback given to takeNative(). Every step is logged
 * to AnalyticsLogger under the owning cache's current placement.
 */
package ads.admob;

import ads.cache.AdConfig;
import ads.cache.AnalyticsLogger;
import ads.cache.AppHelper;
import ads.cache.InterstitialCache;
import ads.cache.NativeBannerCache;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Singleton that holds at most one loaded AdMob interstitial, owned by InterstitialCache, and one
 * native ad, owned by NativeBannerCache. A failed load calls the owner's nextAdDelayed(), and
 * showing or taking an ad empties its slot and calls the owner's preloadAll().
 */
public class AdMobCache {
    /**
     * Passed to AnalyticsLogger as the network type; it equals the AdConfig.type value listed for
     * AdMob.
     */
    private static final int AD_TYPE = 2;

    /**
     * Created lazily by getInstance(), which is synchronized so two threads cannot each build one.
     */
    private static AdMobCache instance;

    /**
     * Null while empty. onAdLoaded sets it and showInterstitial() clears it, and a later
     * successful load replaces whatever is here.
     */
    private Entry interstitial;
    /**
     * Same lifecycle as interstitial, but takeNative() clears it.
     */
    private Entry nativeEntry;

    /**
     * One loaded ad with the priority of the config that requested it; callback stays null until
     * takeNative() hands the ad over.
     */
    private static class Entry {
        BaseAd ad;
        int priority;
        Handler.Callback callback;
    }

    public static synchronized AdMobCache getInstance() {
        if (instance == null) {
            instance = new AdMobCache();
        }
        return instance;
    }

    public boolean hasInterstitial() {
        return interstitial != null;
    }

    /**
     * Requires hasInterstitial() to be true, because an empty slot is null and reading its
     * priority throws.
     */
    public int peekInterstitialPriority() {
        return interstitial.priority;
    }

    public boolean hasNative() {
        return nativeEntry != null;
    }

    /**
     * Requires hasNative() to be true, as with peekInterstitialPriority().
     */
    public int peekNativePriority() {
        return nativeEntry.priority;
    }

    /**
     * Each call builds a new ad, and an earlier load still in flight can still finish and
     * overwrite the slot.
     */
    public void cacheInterstitial(AdConfig config) {
        load(true, new InterstitialAd(AppHelper.getContext()), config);
    }

    public void cacheNative(AdConfig config) {
        load(false, new NativeAd(AppHelper.getContext()), config);
    }

    /**
     * Shows the cached interstitial and lets InterstitialCache load the next one.
     */
    public void showInterstitial(boolean isRelated) {
        // Requires hasInterstitial() to be true; otherwise interstitial is null here and this
        // throws.
        InterstitialAd ad = (InterstitialAd) interstitial.ad;
        // Emptied before show() and preloadAll(), so hasInterstitial() already reports false while
        // InterstitialCache runs its preload.
        interstitial = null;
        ad.show();
        // A related show is logged with its own event, which carries no network type.
        if (isRelated) {
            AnalyticsLogger.logShowIntRelated(placement(true));
        } else {
            AnalyticsLogger.logShowInt(AD_TYPE, placement(true));
        }
        InterstitialCache.getInstance().preloadAll();
    }

    /**
     * Hands the cached native ad over; callback then hears its clicks.
     */
    public Object takeNative(Handler.Callback callback) {
        Entry entry = nativeEntry;
        nativeEntry = null;
        // An empty slot returns null without logging and without asking NativeBannerCache to
        // preload.
        if (entry == null) {
            return null;
        }
        // The listener in load() closes over this same Entry, so later clicks reach this callback
        // even though the slot is now empty.
        entry.callback = callback;
        AnalyticsLogger.logShowNative(AD_TYPE, placement(false));
        NativeBannerCache.getInstance().preloadAll();
        return entry.ad;
    }

    private void load(final boolean isInterstitial, final BaseAd ad, AdConfig config) {
        final Entry entry = new Entry();
        entry.ad = ad;
        // The priority is copied now, so later changes to config do not affect this entry.
        entry.priority = config.priority;
        // elapsedRealtime() counts from boot and ignores wall-clock changes, so the duration
        // logged on success is not skewed if the clock is set.
        final long start = SystemClock.elapsedRealtime();
        if (isInterstitial) {
            AnalyticsLogger.logCacheInt(AD_TYPE, placement(true));
        } else {
            AnalyticsLogger.logCacheNative(AD_TYPE, placement(false));
        }
        // The unit id has to be set before loadAd() below.
        ad.setAdUnitId(config.unitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Whole seconds, truncated: a load taking 2900 ms logs 2.
                int seconds = (int) ((SystemClock.elapsedRealtime() - start) / 1000);
                if (isInterstitial) {
                    interstitial = entry;
                    AnalyticsLogger.logSuccessInt(seconds, placement(true));
                } else {
                    nativeEntry = entry;
                    AnalyticsLogger.logSuccessNative(seconds, placement(false));
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The slot is left as it was, so an ad cached earlier stays available.
                if (isInterstitial) {
                    AnalyticsLogger.logErrorInt(errorCode, placement(true));
                    InterstitialCache.getInstance().nextAdDelayed();
                } else {
                    AnalyticsLogger.logErrorNative(errorCode, placement(false));
                    NativeBannerCache.getInstance().nextAdDelayed();
                }
            }

            @Override
            public void onAdClicked() {
                if (isInterstitial) {
                    AnalyticsLogger.logClickInt(AD_TYPE, placement(true));
                } else {
                    AnalyticsLogger.logClickNative(AD_TYPE, placement(false));
                }
                // Only takeNative() sets a callback, so clicks on the interstitial or on a native
                // ad not yet taken are only logged.
                if (entry.callback != null) {
                    // The callback runs synchronously on the thread that delivered the click, with
                    // what 2 and the ad as obj.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = ad;
                    entry.callback.handleMessage(message);
                }
            }
        });
        ad.loadAd();
    }

    /**
     * Reads the owner's placement at call time, so each log carries the placement current when it
     * is written.
     */
    private static String placement(boolean isInterstitial) {
        return isInterstitial ? InterstitialCache.getInstance().placement
                : NativeBannerCache.getInstance().placement;
    }
}
