/*
 * Drives the interstitial, native banner and native caches with ad SDK classes whose load results
 * are posted on the main looper, so nothing loads until a test runs that looper with idle() or
 * idleFor(). Results are read from the cache singletons, partly through reflection, and from the
 * analytics lines counted by events().
 */
package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.admob.AdMobCache;
import ads.cache2.FacebookAdCache;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.NativeBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    // The caches are singletons: each test starts from new ones.
    @Before
    public void newCaches() throws Exception {
        for (Class<?> type : new Class<?>[] {InterstitialCache.class, NativeBannerCache.class,
                NativeCache.class, FacebookAdCache.class, AdMobCache.class}) {
            // Expects getInstance() to build a new object once the private static field named
            // instance is null; getDeclaredField throws if a class renames that field.
            setStatic(type, "instance", null);
        }
    }

    @Test
    public void interstitialShowsTheLowerPriorityAndRefills() {
        InterstitialCache cache = InterstitialCache.getInstance();
        // Type 1 fills FacebookAdCache and type 2 fills AdMobCache, as the asserts below show; the
        // lower priority number, 1, is shown first.
        cache.addAd(config(1, 1, "fb-int"));
        cache.addAd(config(2, 2, "admob-int"));
        cache.preloadAll();
        cache.nextAd();
        idle();
        assertTrue(FacebookAdCache.getInstance().hasInterstitial());
        assertTrue(AdMobCache.getInstance().hasInterstitial());

        // The show takes the Facebook ad at once and logs showInt with item_id 1; its refill is
        // only posted, so that cache stays empty until the idle() below.
        cache.showAd("home", null, false);
        assertFalse(FacebookAdCache.getInstance().hasInterstitial());
        assertEquals(1, events("showInt item_id=1 item_name=home"));
        idle();
        assertTrue(FacebookAdCache.getInstance().hasInterstitial());
    }

    @Test
    public void failedLoadsMoveToTheNextGroupAfterThreeSecondsOnlyTwice() {
        InterstitialCache cache = InterstitialCache.getInstance();
        // Empty unit ids make both loads fail; errorInt carries the Facebook load error 1001 as
        // its item_id.
        cache.addAd(config(1, 1, ""));
        cache.addAd(config(2, 2, ""));
        cache.preloadAll();
        idle();
        assertEquals(1, events("cacheInt item_id=1"));
        assertEquals(1, events("errorInt item_id=1001"));

        // The move to the next group is due 3000 ms after the failure ran: at 2900 ms no type-2
        // load has started, and the next 100 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, events("cacheInt item_id=2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, events("cacheInt item_id=2"));
        // In 30 more seconds only one further move happens: type 2 fails, type 1 is tried again 3
        // s later, and after that failure no load starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, events("cacheInt item_id=1"));
        assertEquals(1, events("cacheInt item_id=2"));

        // With nothing loaded, canShowAd(true) answers false and, once the looper runs, starts
        // another load of the type-2 group.
        assertFalse(cache.canShowAd(true));
        idle();
        assertEquals(2, events("cacheInt item_id=2"));
    }

    @Test
    public void equalPrioritiesShowOneOfTheTwoEachTime() {
        InterstitialCache cache = InterstitialCache.getInstance();
        cache.addAd(config(1, 4, "fb-int"));
        cache.addAd(config(2, 4, "admob-int"));
        cache.preloadAll();
        idle();
        // Counts shows after which both caches still held an ad, meaning nothing was shown.
        int none = 0;
        for (int i = 0; i < 60; i++) {
            cache.showAd("home", null, false);
            if (FacebookAdCache.getInstance().hasInterstitial() && AdMobCache.getInstance().hasInterstitial()) {
                none++;
            }
            idle();
        }
        // Both types must appear over 60 shows, so equal priorities cannot always pick the same
        // group.
        assertTrue(events("showInt item_id=1") > 0);
        assertTrue(events("showInt item_id=2") > 0);
        assertEquals(0, none);

        NativeBannerCache banners = NativeBannerCache.getInstance();
        banners.addAd(config(1, 4, "fb-banner"));
        banners.addAd(config(2, 4, "admob-native"));
        banners.preloadAll();
        idle();
        List<Message> heard = new ArrayList<Message>();
        for (int i = 0; i < 60; i++) {
            banners.showAd("feed", recordInto(heard));
            idle();
        }
        assertEquals(60, heard.size());
    }

    @Test
    public void addAdKeepsGroupsSortedByPriority() throws Exception {
        InterstitialCache cache = InterstitialCache.getInstance();
        // Priorities 5, 2, 5, 9 go in unordered; the groups come out as 2, 5, 9, with both 5s
        // sharing the group at index 1.
        for (int priority : new int[] {5, 2, 5, 9}) {
            cache.addAd(config(1, priority, "fb-int"));
        }
        List<?> groups = (List<?>) field(InterstitialCache.class, "adGroups").get(cache);
        List<Integer> priorities = new ArrayList<Integer>();
        for (Object group : groups) {
            priorities.add((Integer) field(group.getClass(), "priority").get(group));
        }
        assertEquals(List.of(2, 5, 9), priorities);
        assertEquals(2, ((List<?>) field(groups.get(1).getClass(), "interstitialAds").get(groups.get(1))).size());
    }

    @Test
    public void nativeBannerHandsTheAdToTheCallbackThatHearsItsClicks() {
        NativeBannerCache cache = NativeBannerCache.getInstance();
        cache.addAd(config(1, 1, "fb-banner"));
        cache.addAd(config(2, 2, "admob-native"));
        cache.preloadAll();
        cache.nextAd();
        idle();
        List<Message> heard = new ArrayList<Message>();
        Handler.Callback callback = recordInto(heard);

        // With no idle() between the two shows, the first takes the priority-1 Facebook banner and
        // the second falls back to the AdMob native; their messages carry arg1 3 and 2 and the ad
        // as obj.
        cache.showAd("feed", callback);
        cache.showAd("feed", callback);
        assertEquals(2, heard.size());
        assertEquals(3, heard.get(0).arg1);
        assertTrue(heard.get(0).obj instanceof NativeBannerAd);
        assertEquals(2, heard.get(1).arg1);

        ((com.facebook.ads.Ad) heard.get(0).obj).click();
        ((com.google.android.gms.ads.BaseAd) heard.get(1).obj).click();
        // The two clicks above reach the cache through the listener it set on each ad and come
        // back at once through the same callback: the Facebook click as index 2 with what 2, the
        // AdMob click as index 3 carrying that ad.
        assertEquals(4, heard.size());
        assertEquals(2, heard.get(2).what);
        assertEquals(heard.get(1).obj, heard.get(3).obj);
        assertEquals(1, events("clickNative item_id=2 item_name=feed"));
    }

    @Test
    public void nativeLoadsAFacebookNativeAd() {
        NativeCache cache = NativeCache.getInstance();
        cache.addAd(config(1, 1, "fb-native"));
        cache.preloadAll();
        assertFalse(cache.canShowAd());
        idle();
        assertTrue(cache.canShowAd());
    }

    @Test
    public void analyticsDropsEventsBeforeInitThenSendsThem() throws Exception {
        // Nulling the static field imitates the state before init; the later count of exactly one
        // shows that the early event was dropped, not queued.
        setStatic(AnalyticsLogger.class, "analytics", null);
        AnalyticsLogger.logCacheInt(1, "home");
        assertEquals(0, events("cacheInt"));

        AnalyticsLogger.init(AppHelper.getContext());
        AnalyticsLogger.logCacheInt(1, "home");
        assertEquals(1, events("cacheInt item_id=1 item_name=home"));
    }

    @Test
    public void clickCounterSendsFromTheSecondClickOn() {
        // Twelve clicks: the first sends nothing, clicks 2 to 10 send clickAd_2 to clickAd_10, and
        // clicks 11 and 12 both send clickAd_More.
        for (int i = 0; i < 12; i++) {
            AnalyticsLogger.trackClickAd();
        }
        assertEquals(0, events("event clickAd_1"));
        for (int clicks = 2; clicks <= 10; clicks++) {
            assertEquals(1, events("event clickAd_" + clicks));
        }
        assertEquals(2, events("clickAd_More"));
    }

    private static AdConfig config(int type, int priority, String unitId) {
        AdConfig config = new AdConfig();
        config.type = type;
        config.priority = priority;
        config.unitId = unitId;
        return config;
    }

    /** A callback that keeps a copy of each message it hears. */
    private static Handler.Callback recordInto(final List<Message> heard) {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Keeps a copy because a Looper may recycle a message after dispatch, clearing its
                // fields before the asserts read them.
                heard.add(Message.obtain(message));
                return true;
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many analytics events sent so far hold these words, as the stand-in writes them to Logcat. */
    private static int events(String words) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The added space anchors the match at the end of a word: "item_id=1" does not count
            // "item_id=1001", and "clickAd_1" does not count clickAd_10.
            if ((item.msg + " ").contains(words + " ")) {
                count++;
            }
        }
        return count;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
