/*
 * Keeps the latest loaded Facebook Audience Network ad for each of three slots, indexed by the
 * INTERSTITIAL, NATIVE and NATIVE_BANNER constants. A load builds a fresh ad with its unit id,
 * attaches a listener and starts it. Only onAdLoaded writes a slot, so a slot is null until a load
 * succeeds and null again after its ad is shown or taken. The listener closes over the entry it
 * was made for, so clicks after a handover still reach the taker's callback. Each step is logged
 * under the owning cache's current placement.
 */
package ads.cache2;

import ads.cache.AdConfig;
import ads.cache.AnalyticsLogger;
import ads.cache.AppHelper;
import ads.cache.InterstitialCache;
import ads.cache.NativeBannerCache;
import ads.cache.NativeCache;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

/**
 * Singleton that holds at most one loaded Facebook Audience Network ad per slot. The interstitial
 * slot belongs to InterstitialCache, the native slot to NativeCache and the native banner slot to
 * NativeBannerCache: a failed load calls the owner's nextAdDelayed(), and showing or taking an ad
 * empties its slot and calls the owner's preloadAll().
 */
public class FacebookAdCache {
    /**
     * Passed to AnalyticsLogger as the network type; it equals the AdConfig.type value listed for
     * Facebook Audience Network.
     */
    private static final int AD_TYPE = 1;
    /**
     * Slot indices into slots. placement() and the listener branch on them, and any index other
     * than 0 or 1 is treated as the native banner.
     */
    private static final int INTERSTITIAL = 0;
    private static final int NATIVE = 1;
    private static final int NATIVE_BANNER = 2;

    private static FacebookAdCache instance;

    /**
     * One entry per slot index, null while that slot is empty.
     */
    private final AdEntry[] slots = new AdEntry[3];

    /**
     * A loaded ad, the priority of the config that loaded it, and the callback of whoever took it.
     */
    public static class AdEntry {
        public Ad ad;
        /**
         * Set only for native banner loads, by loadNativeBanner(). It is the same object as ad,
         * typed for callers that need a NativeBannerAd.
         */
        public NativeBannerAd nativeBannerAd;
        public int priority;
        public Handler.Callback callback;
    }

    public static synchronized FacebookAdCache getInstance() {
        if (instance == null) {
            instance = new FacebookAdCache();
        }
        return instance;
    }

    public boolean hasInterstitial() {
        return slots[INTERSTITIAL] != null;
    }

    /**
     * Requires hasInterstitial() to be true; an empty slot is null and this throws.
     */
    public int getInterstitialPriority() {
        return slots[INTERSTITIAL].priority;
    }

    public boolean hasNative() {
        return slots[NATIVE] != null;
    }

    public boolean hasNativeBanner() {
        return slots[NATIVE_BANNER] != null;
    }

    /**
     * Requires hasNativeBanner() to be true, for the same reason.
     */
    public int getNativeBannerPriority() {
        return slots[NATIVE_BANNER].priority;
    }

    public void loadInterstitial(AdConfig config) {
        // The unit id goes into the constructor here, so load() never sets it.
        load(INTERSTITIAL, new InterstitialAd(AppHelper.getContext(), config.unitId), config);
    }

    public void loadNative(AdConfig config) {
        load(NATIVE, new NativeAd(AppHelper.getContext(), config.unitId), config);
    }

    public void loadNativeBanner(AdConfig config) {
        NativeBannerAd ad = new NativeBannerAd(AppHelper.getContext(), config.unitId);
        // load() returns the same entry its listener puts in the slot, so setting nativeBannerAd
        // here also reaches the cached entry.
        load(NATIVE_BANNER, ad, config).nativeBannerAd = ad;
    }

    /**
     * Shows the cached interstitial and lets InterstitialCache load the next one.
     */
    public void showInterstitial(boolean isRelated) {
        // Requires hasInterstitial() to be true; otherwise the slot is null and this throws.
        InterstitialAd ad = (InterstitialAd) slots[INTERSTITIAL].ad;
        // Cleared before preloadAll(), so hasInterstitial() already reports false while
        // InterstitialCache runs its preload.
        slots[INTERSTITIAL] = null;
        ad.show();
        if (isRelated) {
            AnalyticsLogger.logShowIntRelated(placement(INTERSTITIAL));
        } else {
            AnalyticsLogger.logShowInt(AD_TYPE, placement(INTERSTITIAL));
        }
        InterstitialCache.getInstance().preloadAll();
    }

    /**
     * Hands the cached native banner over; callback then hears its clicks.
     */
    public AdEntry takeNativeBanner(Handler.Callback callback) {
        AdEntry entry = slots[NATIVE_BANNER];
        slots[NATIVE_BANNER] = null;
        // An empty slot returns null with no logging and no preload request.
        if (entry != null) {
            // The listener from load() closes over this entry, so its clicks reach this callback
            // after the slot is cleared.
            entry.callback = callback;
            AnalyticsLogger.logShowNative(AD_TYPE, placement(NATIVE_BANNER));
            NativeBannerCache.getInstance().preloadAll();
        }
        return entry;
    }

    private AdEntry load(final int slot, Ad ad, AdConfig config) {
        final AdEntry entry = new AdEntry();
        entry.ad = ad;
        entry.priority = config.priority;
        // elapsedRealtime() is unaffected by wall-clock changes, so the logged load duration is
        // not skewed if the clock is set.
        final long start = SystemClock.elapsedRealtime();
        if (slot == INTERSTITIAL) {
            AnalyticsLogger.logCacheInt(AD_TYPE, placement(slot));
        } else {
            AnalyticsLogger.logCacheNative(AD_TYPE, placement(slot));
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // A success replaces any entry already in the slot, whatever its priority, so the
                // latest finished load is the one kept.
                slots[slot] = entry;
                // Whole seconds, truncated: 1500 ms logs 1.
                int seconds = (int) ((SystemClock.elapsedRealtime() - start) / 1000);
                if (slot == INTERSTITIAL) {
                    AnalyticsLogger.logSuccessInt(seconds, placement(slot));
                } else {
                    AnalyticsLogger.logSuccessNative(seconds, placement(slot));
                }
            }

            @Override
            public void onError(Ad failed, AdError error) {
                // On failure the slot is untouched, so an ad cached earlier stays, and only the
                // owner's nextAdDelayed() is called.
                if (slot == INTERSTITIAL) {
                    AnalyticsLogger.logErrorInt(error.getErrorCode(), placement(slot));
                    InterstitialCache.getInstance().nextAdDelayed();
                } else {
                    AnalyticsLogger.logErrorNative(error.getErrorCode(), placement(slot));
                    // Native and native banner failures share the error event but report to
                    // different owners.
                    if (slot == NATIVE) {
                        NativeCache.getInstance().nextAdDelayed();
                    } else {
                        NativeBannerCache.getInstance().nextAdDelayed();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad clicked) {
                if (slot == INTERSTITIAL) {
                    AnalyticsLogger.logClickInt(AD_TYPE, placement(slot));
                } else {
                    AnalyticsLogger.logClickNative(AD_TYPE, placement(slot));
                }
                // Only takeNativeBanner() sets a callback, so clicks on interstitial and native
                // entries are only logged.
                if (entry.callback != null) {
                    // Runs synchronously on the delivering thread, with what 2 and the clicked Ad
                    // as obj.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = clicked;
                    entry.callback.handleMessage(message);
                }
            }

            // Impressions are not logged here; show events are logged in showInterstitial() and
            // takeNativeBanner().
            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        // Loading starts before the entry is returned, so callers can only add fields to it
        // afterwards.
        ad.loadAd();
        return entry;
    }

    /**
     * The placement is read at call time, and any slot other than INTERSTITIAL or NATIVE resolves
     * to NativeBannerCache.
     */
    private static String placement(int slot) {
        if (slot == INTERSTITIAL) {
            return InterstitialCache.getInstance().placement;
        } else if (slot == NATIVE) {
            return NativeCache.getInstance().placement;
        }
        return NativeBannerCache.getInstance().placement;
    }
}
