/*
 * Singleton that rotates native-banner configs by priority group. Type 1 configs load through
 * FacebookAdCache as native banners and type 2 through AdMobCache as native ads. addAd keeps
 * groups in ascending priority, and preloadAll randomizes each group's cursors and refills from
 * the first group. nextAdDelayed and nextAd move between groups under a limit of three failures.
 * showAd takes the ready ad from the network with the lower priority value and passes it to the
 * caller's Handler.Callback in a Message whose arg1 names the source network.
 */
package ads.cache;

import ads.admob.AdMobCache;
import ads.cache2.FacebookAdCache;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class NativeBannerCache {
    private static NativeBannerCache instance;

    /**
     * Overwritten on each showAd call with the requested placement.
     */
    public String placement = "";

    /**
     * Kept in ascending priority order, with at most one group per priority value, by addAd.
     */
    private ArrayList<NativeBannerGroup> adGroups = new ArrayList<NativeBannerGroup>();

    /**
     * Position in adGroups of the group that refills the caches; it wraps to 0 past the end.
     */
    private int currentIndex = 0;
    /**
     * Failures counted by nextAdDelayed since the last nextAd; moves stop once this reaches
     * maxFails (3).
     */
    private int failCount = 0;
    private int maxFails = 3;

    /**
     * nativeBannerAds holds the type 1 configs, which are loaded as FacebookAdCache native
     * banners; bannerAds feeds AdMobCache.
     */
    private class NativeBannerGroup {
        public ArrayList<AdConfig> nativeBannerAds = new ArrayList<AdConfig>();
        public ArrayList<AdConfig> bannerAds = new ArrayList<AdConfig>();
        public int priority = 0;

        /**
         * Separate cursors let the two lists rotate independently of each other.
         */
        private int nativeBannerIndex = 0;
        private int bannerIndex = 0;

        /**
         * Round-robin: returns the entry at the cursor and advances it, wrapping to 0 at the end;
         * returns null for an empty list.
         */
        public AdConfig nextNativeBannerAd() {
            AdConfig ad = null;
            if (nativeBannerAds.size() > 0) {
                if (nativeBannerIndex >= nativeBannerAds.size()) {
                    nativeBannerIndex = 0 ;
                }
                ad = nativeBannerAds.get(nativeBannerIndex);
                nativeBannerIndex ++;
            }
            return ad;
        }

        public AdConfig nextBannerAd() {
            AdConfig ad = null;
            if (bannerAds.size() > 0) {
                if (bannerIndex >= bannerAds.size()) {
                    bannerIndex = 0;
                }
                ad = bannerAds.get(bannerIndex);
                bannerIndex ++;
            }
            return ad;
        }

        /**
         * Picks a start in [0, size) for each list; an empty list leaves its cursor at 0.
         */
        public void randomizeIndexes() {
            int maxBanners = bannerAds.size();
            int maxNativeBanners = nativeBannerAds.size();

            double random = Math.random();
            bannerIndex = (int) (maxBanners * random);

            random = Math.random();
            nativeBannerIndex = (int) (maxNativeBanners * random);
        }

    }

    public static synchronized NativeBannerCache getInstance() {
        if (instance == null) {
            instance = new NativeBannerCache();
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
        AppHelper.log("cacheAd native banner");
        for (int i = 0; i < adGroups.size(); i ++) {
            NativeBannerGroup group = adGroups.get(i);
            group.randomizeIndexes();
        }
        currentIndex = 0;
        showCurrentBanner();
    }

    /**
     * With groups 2 and 4, an ad of priority 4 joins the existing group, and priority 7 appends a
     * new last group. Configs whose type is neither 1 nor 2 are not stored in any list.
     */
    public void addAd(AdConfig ad) {
        boolean added = false;
        for (int i = 0; i < adGroups.size();i ++) {
            NativeBannerGroup group = adGroups.get(i);
            if (ad.priority < group.priority) {
                NativeBannerGroup newGroup = new NativeBannerGroup();
                newGroup.priority = ad.priority;
                if (ad.type == 1) {
                    newGroup.nativeBannerAds.add(ad);
                } else if (ad.type == 2) {
                    newGroup.bannerAds.add(ad);
                }
                adGroups.add(i, newGroup);
                added = true;
                break;
            } else if (ad.priority == group.priority) {
                if (ad.type == 1) {
                    group.nativeBannerAds.add(ad);
                } else if (ad.type == 2) {
                    group.bannerAds.add(ad);
                }
                added = true;
                break;
            }
        }
        if (!added) {
            NativeBannerGroup group = new NativeBannerGroup();
            group.priority = ad.priority;
            if (ad.type == 1) {
                group.nativeBannerAds.add(ad);
            } else if (ad.type == 2) {
                group.bannerAds.add(ad);
            }
            adGroups.add(group);
        }
    }

    /**
     * Requests run on the main thread, inline or posted. The currentIndex bounds check makes an
     * empty adGroups a no-op. The Facebook branch checks only for a non-null config, because addAd
     * puts only type 1 into nativeBannerAds; the AdMob branch also checks for type 2.
     */
    private void showCurrentBanner() {
        AppHelper.log("native catchAd");
        if (AdUtils.isMainThread()) {
            if (currentIndex < adGroups.size()) {
                if (!FacebookAdCache.getInstance().hasNativeBanner()) {
                    AdConfig ad = adGroups.get(currentIndex).nextNativeBannerAd();
                    if (ad != null) {
                        FacebookAdCache.getInstance().loadNativeBanner(ad);
                    }
                }

                if (!AdMobCache.getInstance().hasNative()) {
                    AdConfig ad = adGroups.get(currentIndex).nextBannerAd();
                    if (ad != null && ad.type == 2) {
                        AdMobCache.getInstance().cacheNative(ad);
                    }
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex < adGroups.size()) {
                        if (!FacebookAdCache.getInstance().hasNativeBanner()) {
                            AdConfig ad = adGroups.get(currentIndex).nextNativeBannerAd();
                            if (ad != null) {
                                FacebookAdCache.getInstance().loadNativeBanner(ad);
                            }
                        }

                        if (!AdMobCache.getInstance().hasNative()) {
                            AdConfig ad = adGroups.get(currentIndex).nextBannerAd();
                            if (ad != null && ad.type == 2) {
                                AdMobCache.getInstance().cacheNative(ad);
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
                showCurrentBanner();
            }
        }, 3000);
    }

    /**
     * If an ad is found, callback gets a Message with what = 1, obj = the ad and arg1 = 2 for
     * AdMob or 3 for Facebook. It runs synchronously on the calling thread, so callback must be
     * non-null. Nothing is delivered if neither network is ready or the take returns nothing.
     */
    public void showAd(String placement, Handler.Callback callback) {
        this.placement = placement;
        int fbPriority = -1, admobPriority = -1;
        if (FacebookAdCache.getInstance().hasNativeBanner()) {
            fbPriority = FacebookAdCache.getInstance().getNativeBannerPriority();
        }
        if (AdMobCache.getInstance().hasNative()) {
            admobPriority = AdMobCache.getInstance().peekNativePriority();
        }

        Object ad = null;
        int type = 0;
        // AdMob (type 2) wins when only it is ready or its value is lower. Facebook (type 3) wins
        // when only it is ready or its value is lower. Equal values are settled at random.
        if (fbPriority < 0) {
            if (admobPriority < 0) {
                return;
            } else {
                if (admobPriority >= 0) {
                    type = 2;
                }
            }
        } else {
            if (admobPriority >= 0) {
                if (fbPriority < admobPriority) {
                    type = 3;
                } else if (fbPriority == admobPriority) {
                    // Equal priorities: pick 1 chooses FacebookAdCache, pick 2 chooses AdMobCache.
                    int pick = 1 + AppHelper.randomInt(2);
                    if (pick == 1) {
                        type = 3;
                    } else if (pick == 2) {
                        type = 2;
                    } else {
                        return;
                    }
                } else {
                    type = 2;
                }
            } else {
                type = 3;
            }
        }
        if (type != 0) {
            if (type == 2) {
                ad = AdMobCache.getInstance().takeNative(callback);
                if (ad == null) {
                    return;
                }
            } else if (type == 3) {
                // The entry itself, or its nativeBannerAd, may be null; in both cases nothing is
                // delivered.
                FacebookAdCache.AdEntry entry = FacebookAdCache.getInstance().takeNativeBanner(callback);
                if (entry == null || entry.nativeBannerAd == null) {
                    return;
                }
                ad = entry.nativeBannerAd;
            }
            Message message = new Message();
            message.what = 1;
            message.obj = ad;
            message.arg1 = type;
            callback.handleMessage(message);
        }
    }

    /**
     * True when either network has a native ad ready. Past the fail limit it also starts nextAd,
     * but this call still returns false.
     */
    public boolean canShowAd() {
        boolean fbReady = FacebookAdCache.getInstance().hasNativeBanner();
        boolean admobReady = AdMobCache.getInstance().hasNative();
        boolean ready = fbReady || admobReady;
        if (!ready) {
            if (failCount >= maxFails) {
                nextAd();
            }
        }
        return ready;
    }

    /**
     * Advances and wraps the group index, resets failCount, and posts the refill so it runs after
     * the current message.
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
                showCurrentBanner();
            }
        });
    }

}
