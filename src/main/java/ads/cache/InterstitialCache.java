/*
 * Singleton that rotates interstitial ad configs across two networks: type 1 configs load through
 * FacebookAdCache, type 2 through AdMobCache. addAd keeps groups sorted by ascending priority.
 * preloadAll randomizes each group's cursors and refills empty network caches from the first
 * group. nextAdDelayed counts a failure and moves to the next group after 3 seconds, until three
 * failures. After that, nextAd, or canShowAd with checkFailed, resets the count and moves on.
 * showAd displays whichever ready network has the lower priority value and breaks ties at random.
 */
package ads.cache;

import ads.admob.AdMobCache;
import ads.cache2.FacebookAdCache;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class InterstitialCache {
    private static InterstitialCache instance;

    /**
     * Overwritten on each showAd call with the requested placement.
     */
    public String placement = "";

    /**
     * Kept in ascending priority order, with at most one group per priority value, by addAd.
     */
    private ArrayList<InterstitialGroup> adGroups = new ArrayList<InterstitialGroup>();
    /**
     * Position in adGroups of the group that refills the caches; it wraps to 0 past the end.
     */
    private int currentIndex = 0;
    /**
     * Failures counted by nextAdDelayed since the last nextAd. At maxFails (3), nextAdDelayed
     * stops scheduling moves.
     */
    private int failCount = 0;
    private int maxFails = 3;

    /**
     * One priority level. Type 1 configs sit in interstitialAds and type 2 in admobAds, and each
     * list is walked round-robin with its own cursor.
     */
    private class InterstitialGroup {
        public ArrayList<AdConfig> interstitialAds = new ArrayList<AdConfig>();
        public ArrayList<AdConfig> admobAds = new ArrayList<AdConfig>();
        public int priority = 0;

        private int interstitialIndex = 0;
        private int admobIndex = 0;

        /**
         * Returns the entry at the cursor and advances it, wrapping to 0 once the cursor reaches
         * the size; returns null for an empty list. With 3 ads and the cursor at 2, calls return
         * index 2, then 0, then 1.
         */
        public AdConfig nextInterstitialAd() {
            AdConfig ad = null;
            if (interstitialAds.size() > 0) {
                if (interstitialIndex >= interstitialAds.size()) {
                    interstitialIndex = 0 ;
                }
                ad = interstitialAds.get(interstitialIndex);
                interstitialIndex ++;
            }
            return ad;
        }

        public AdConfig nextAdmobAd() {
            AdConfig ad = null;
            if (admobAds.size() > 0) {
                if (admobIndex >= admobAds.size()) {
                    admobIndex = 0;
                }
                ad = admobAds.get(admobIndex);
                admobIndex ++;
            }
            return ad;
        }

        /**
         * Picks a start in [0, size) for each list. For an empty list the product is 0, so the
         * cursor stays 0 and the next* methods still return null.
         */
        public void randomizeIndexes() {
            int maxAdmob = admobAds.size();
            int maxInterstitial = interstitialAds.size();

            double random = Math.random();
            admobIndex = (int) (maxAdmob * random);

            random = Math.random();
            interstitialIndex = (int) (maxInterstitial * random);
        }

    }

    public static synchronized InterstitialCache getInstance() {
        if (instance == null) {
            instance = new InterstitialCache();
        }
        return instance;
    }

    /**
     * Does nothing with no groups. Otherwise it restarts at the highest-priority group (index 0)
     * with fresh random cursors.
     */
    public void preloadAll() {
        if (adGroups.size() <= 0) {
            return;
        }
        AppHelper.log("cacheAd int");
        for (int i = 0; i < adGroups.size(); i ++) {
            InterstitialGroup group = adGroups.get(i);
            group.randomizeIndexes();
        }
        currentIndex = 0;
        showCurrentAd();
    }

    /**
     * Adds the ad to the group with the same priority, or to a new group inserted before the first
     * larger value, or to a new group at the end. For example, groups 1 and 5 plus an ad of
     * priority 3 give 1, 3, 5. A type other than 1 or 2 still creates a group for a new priority,
     * but the ad goes into neither list.
     */
    public void addAd(AdConfig ad) {
        boolean added = false;
        for (int i = 0; i < adGroups.size();i ++) {
            InterstitialGroup group = adGroups.get(i);
            if (ad.priority < group.priority) {
                InterstitialGroup newGroup = new InterstitialGroup();
                newGroup.priority = ad.priority;
                if (ad.type == 1) {
                    newGroup.interstitialAds.add(ad);
                } else if (ad.type == 2) {
                    newGroup.admobAds.add(ad);
                }
                adGroups.add(i, newGroup);
                added = true;
                break;
            } else if (ad.priority == group.priority) {
                if (ad.type == 1) {
                    group.interstitialAds.add(ad);
                } else if (ad.type == 2) {
                    group.admobAds.add(ad);
                }
                added = true;
                break;
            }
        }
        if (!added) {
            InterstitialGroup group = new InterstitialGroup();
            group.priority = ad.priority;
            if (ad.type == 1) {
                group.interstitialAds.add(ad);
            } else if (ad.type == 2) {
                group.admobAds.add(ad);
            }
            adGroups.add(group);
        }
    }

    /**
     * Requests to the network caches are made on the main thread: inline when already there,
     * otherwise posted. A network that already has an interstitial ready gets no new request.
     */
    private void showCurrentAd() {
        if (adGroups.size() <= 0) {
            return;
        }

        if (AdUtils.isMainThread()) {
            if (currentIndex < adGroups.size()) {
                if (!FacebookAdCache.getInstance().hasInterstitial()) {
                    AdConfig ad = adGroups.get(currentIndex).nextInterstitialAd();
                    if (ad != null && ad.type == 1) {
                        FacebookAdCache.getInstance().loadInterstitial(ad);
                    }
                }

                if (!AdMobCache.getInstance().hasInterstitial()) {
                    AdConfig ad = adGroups.get(currentIndex).nextAdmobAd();
                    if (ad != null && ad.type == 2) {
                        AdMobCache.getInstance().cacheInterstitial(ad);
                    }
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex < adGroups.size()) {
                        if (!FacebookAdCache.getInstance().hasInterstitial()) {
                            AdConfig ad = adGroups.get(currentIndex).nextInterstitialAd();
                            if (ad != null && ad.type == 1) {
                                FacebookAdCache.getInstance().loadInterstitial(ad);
                            }
                        }

                        if (!AdMobCache.getInstance().hasInterstitial()) {
                            AdConfig ad = adGroups.get(currentIndex).nextAdmobAd();
                            if (ad != null && ad.type == 2) {
                                AdMobCache.getInstance().cacheInterstitial(ad);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts a failure. The first two failures each schedule a move to the next group after 3000
     * ms. The third and later return at once, so rotation stops until nextAd resets failCount.
     * Each call schedules its own runnable, so two quick failures advance the index twice.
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
     * True when either network has an interstitial ready. If neither does, and checkFailed is set
     * with the fail limit reached, it also starts nextAd, but this call still returns false.
     */
    public boolean canShowAd(boolean checkFailed) {
        boolean fbReady = FacebookAdCache.getInstance().hasInterstitial();
        boolean admobReady = AdMobCache.getInstance().hasInterstitial();
        boolean ready = fbReady || admobReady;

        if (!ready && checkFailed) {
            if (failCount >= maxFails) {
                nextAd();
            }
        }

        return ready;
    }

    /**
     * Advances and wraps the group index and resets failCount. The refill is posted even on the
     * main thread, so it runs after the current message.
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

    /**
     * A priority of -1 means that network has nothing ready, and nothing is shown if both are -1.
     * Facebook is shown when only it is ready or its value is lower.
     */
    public void showAd(String placement, Handler.Callback callback, boolean isRelated) {
        this.placement = placement;
        int fbPriority = -1, admobPriority = -1;
        if (FacebookAdCache.getInstance().hasInterstitial()) {
            fbPriority = FacebookAdCache.getInstance().getInterstitialPriority();
        }
        if (AdMobCache.getInstance().hasInterstitial()) {
            admobPriority = AdMobCache.getInstance().peekInterstitialPriority();
        }

        // Leaving this if/else reaches the AdMob show below. That happens when only AdMob is
        // ready, when AdMob's value is lower, or when a tie picks 2.
        if (fbPriority < 0) {
            if (admobPriority < 0) {
                return;
            }
        } else {
            if (admobPriority >= 0) {
                if (fbPriority < admobPriority) {
                    FacebookAdCache.getInstance().showInterstitial(isRelated);
                    return;
                } else if (fbPriority == admobPriority) {
                    // equal priorities: pick one network at random
                    int pick = 1 + AppHelper.randomInt(2);
                    // Pick 1 shows FacebookAdCache, and pick 2 falls through to AdMobCache.
                    if (pick == 1) {
                        FacebookAdCache.getInstance().showInterstitial(isRelated);
                        return;
                    } else if (pick != 2) {
                        return;
                    }
                }
            } else {
                FacebookAdCache.getInstance().showInterstitial(isRelated);
                return;
            }
        }
        AdMobCache.getInstance().showInterstitial(isRelated);
    }

}
