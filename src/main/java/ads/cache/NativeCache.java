/*
 * Singleton that rotates native ad configs by priority group and loads them only through
 * FacebookAdCache. addAd keeps groups in ascending priority. Only the type 1 configs in nativeAds
 * are loaded. preloadAll randomizes each group's cursor and refills from the first group.
 * nextAdDelayed moves to the next group after 3 seconds for up to three failures, and canShowAd or
 * nextAd resumes rotation after that limit.
 */
package ads.cache;

import ads.cache2.FacebookAdCache;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class NativeCache {
    private static NativeCache instance;

    public String placement = "";

    private ArrayList<NativeGroup> adGroups = new ArrayList<NativeGroup>();

    private int currentIndex = 0;
    private int failCount = 0;
    private int maxFails = 3;

    /**
     * One priority level; nextAd and randomizeIndex walk only nativeAds.
     */
    private class NativeGroup {
        public ArrayList<AdConfig> nativeAds = new ArrayList<AdConfig>();
        public ArrayList<AdConfig> bannerAds = new ArrayList<AdConfig>();
        public int priority = 0;

        private int nativeIndex = 0;

        /**
         * Returns the entry at the cursor and advances it, wrapping to 0; returns null for an
         * empty list. With 2 ads and the cursor at 1, calls return index 1, then 0.
         */
        public AdConfig nextAd() {
            AdConfig ad = null;
            if (nativeAds.size() > 0) {
                if (nativeIndex >= nativeAds.size()) {
                    nativeIndex = 0;
                }
                ad = nativeAds.get(nativeIndex);
                nativeIndex ++;
            }
            return ad;
        }

        /**
         * Random start in [0, size), or 0 for an empty list.
         */
        public void randomizeIndex() {
            int maxNative = nativeAds.size();
            double rand = Math.random();
            nativeIndex = (int) (maxNative * rand);
        }

    }

    public static synchronized NativeCache getInstance() {
        if (instance == null) {
            instance = new NativeCache();
        }
        return instance;
    }

    /**
     * Does nothing with no groups; otherwise it restarts at group 0 with fresh random cursors.
     */
    public void preloadAll() {
        if (adGroups.size() <= 0) {
            return;
        }
        AppHelper.log("cacheAd native");
        for (int i = 0; i < adGroups.size(); i ++) {
            NativeGroup group = adGroups.get(i);
            group.randomizeIndex();
        }
        currentIndex = 0;
        showCurrentAd();
    }

    /**
     * Adds the ad to the same-priority group, to a new group before the first larger value, or to
     * a new group at the end. For example, groups 1 and 3 plus priority 2 give 1, 2, 3.
     */
    public void addAd(AdConfig ad) {
        boolean added = false;
        for (int i = 0; i < adGroups.size();i ++) {
            NativeGroup group = adGroups.get(i);
            if (ad.priority < group.priority) {
                NativeGroup newGroup = new NativeGroup();
                newGroup.priority = ad.priority;
                if (ad.type == 1) {
                    newGroup.nativeAds.add(ad);
                } else if (ad.type == 2) {
                    newGroup.bannerAds.add(ad);
                }
                adGroups.add(i, newGroup);
                added = true;
                break;
            } else if (ad.priority == group.priority) {
                if (ad.type == 1) {
                    group.nativeAds.add(ad);
                } else if (ad.type == 2) {
                    group.bannerAds.add(ad);
                }
                added = true;
                break;
            }
        }
        if (!added) {
            NativeGroup group = new NativeGroup();
            group.priority = ad.priority;
            if (ad.type == 1) {
                group.nativeAds.add(ad);
            } else if (ad.type == 2) {
                group.bannerAds.add(ad);
            }
            adGroups.add(group);
        }
    }

    /**
     * Loads on the main thread, inline or posted, and only when FacebookAdCache has no native ad
     * ready. An empty group list is a no-op through the bounds check.
     */
    private void showCurrentAd() {
        if (AdUtils.isMainThread()) {
            if (currentIndex < adGroups.size()) {
                if (!FacebookAdCache.getInstance().hasNative()) {
                    AdConfig ad = adGroups.get(currentIndex).nextAd();
                    if (ad != null) {
                        FacebookAdCache.getInstance().loadNative(ad);
                    }
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex < adGroups.size()) {
                        if (!FacebookAdCache.getInstance().hasNative()) {
                            AdConfig ad = adGroups.get(currentIndex).nextAd();
                            if (ad != null) {
                                FacebookAdCache.getInstance().loadNative(ad);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts a failure. The first two failures each schedule a move to the next group after 3000
     * ms; later ones return until nextAd resets the count.
     */
    public void nextAdDelayed() {
        failCount ++;
        if (failCount >= maxFails) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex ++;
                if (currentIndex >= adGroups.size()) {
                    currentIndex = 0;
                }
                showCurrentAd();
            }
        }, 3000);
    }

    /**
     * Readiness depends on FacebookAdCache alone. Past the fail limit it starts nextAd, but this
     * call still returns false.
     */
    public boolean canShowAd() {
        boolean fbReady = FacebookAdCache.getInstance().hasNative();
        boolean ready = fbReady;
        if (!ready) {
            if (failCount >= maxFails) {
                nextAd();
            }
        }
        return ready;
    }

    /**
     * Advances and wraps the group index, resets failCount, and posts the refill to the main
     * looper.
     */
    public void nextAd() {
        if (adGroups.size() <= 0) {
            return;
        }
        currentIndex ++;
        if (currentIndex >= adGroups.size()) {
            currentIndex = 0;
        }
        failCount = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showCurrentAd();
            }
        });
    }

}
