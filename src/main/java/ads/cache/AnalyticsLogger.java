/*
 * Static helpers that send ad events and user properties to Firebase Analytics, and keep a saved
 * click count. init stores the FirebaseAnalytics instance in the shared static field. Every method
 * except trackClickAd returns at once while that field is null, so events raised before init are
 * dropped, not queued. Most events carry item_name with the placement and item_id with a
 * per-method value: ad type, click type, error code, cache time or show type. The two click
 * methods also call trackClickAd, which keeps its count through ClickCounter.
 */
package ads.cache;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    /**
     * Set only by init; while it is null, every logging method below returns without effect.
     */
    private static FirebaseAnalytics analytics;

    /**
     * The first click only stores a count of 1 and logs nothing. Each later click reads the stored
     * count, increments it, saves it, then logs clickAd_<n> up to 10 and clickAd_More after that.
     * For example, a stored 9 becomes 10 and logs clickAd_10, and the next click stores 11 and
     * logs clickAd_More. The new count is saved before the event is sent.
     */
    public static void trackClickAd() {
        if (ClickCounter.isFirstClick(AppHelper.getContext())) {
            ClickCounter.setClickCount(AppHelper.getContext(), 1);
        } else {
            int clicks = ClickCounter.getClickCount(AppHelper.getContext());
            clicks++;
            ClickCounter.setClickCount(AppHelper.getContext(), clicks);
            if (clicks <= 10) {
                Bundle params = new Bundle();
                AppHelper.logEvent("clickAd_" + clicks, params);
            } else {
                AppHelper.logEvent("clickAd_More", new Bundle());
            }
        }
    }

    /**
     * Sets the channel_id user property, then logChannel logs an event named after the id itself.
     */
    public static void setChannelId(String id) {
        if (analytics == null) return;
        analytics.setUserProperty("channel_id", id);
        logChannel(id);
    }

    /**
     * Records the installer id twice: as a user property and as an installer_id event carrying the
     * same value.
     */
    public static void setInstallerId(String id) {
        if (analytics == null) return;
        analytics.setUserProperty("installer_id", id);

        Bundle params = new Bundle();
        params.putString("installer_id", id);
        analytics.logEvent("installer_id", params);
    }

    /**
     * Unlike the two setters above, this sets no user property; it only logs the event with the id
     * as a parameter.
     */
    public static void setReferrerId(String id) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("reffer_id", id);
        analytics.logEvent("reffer_id", params);
    }

    /**
     * The event name is the id itself, so each distinct channel gives its own event name. ismask
     * is sent as the string form of AppHelper.isMasked().
     */
    public static void logChannel(String id) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("channel_id", id);
        params.putString("ismask", "" + AppHelper.isMasked());
        analytics.logEvent(id, params);
    }

    /**
     * item_id carries the ad type here. The error, success and show methods reuse the same key for
     * their own integer.
     */
    public static void logCacheInt(int adType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", adType);
        params.putString("item_name", placement);
        analytics.logEvent("cacheInt", params);
    }

    /**
     * Logs clickInt, then advances the shared click counter. trackClickAd runs only after the null
     * guard, so clicks made before init are not counted.
     */
    public static void logClickInt(int clickType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", clickType);
        params.putString("item_name", placement);
        analytics.logEvent("clickInt", params);
        trackClickAd();
    }

    public static void logErrorInt(int errorCode, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", errorCode);
        params.putString("item_name", placement);

        analytics.logEvent("errorInt", params);
    }

    /**
     * Here item_id is put as a String, so the key holds a different type than in the int-valued
     * interstitial events.
     */
    public static void logNoInt(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_id", type);
        params.putString("item_name", placement);

        analytics.logEvent("noInt", params);
    }

    public static void logSuccessInt(int cacheTime, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", cacheTime);
        params.putString("item_name", placement);
        analytics.logEvent("successInt", params);
    }

    public static void logShowInt(int showType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", showType);
        params.putString("item_name", placement);
        analytics.logEvent("showInt", params);
    }

    /**
     * Slot variants build the event name from the type, so type "top" gives clickInt_top, and they
     * send only the placement.
     */
    public static void logClickIntSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("clickInt_" + type, params);
    }

    public static void logNoIntSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("noInt_" + type, params);
    }

    public static void logShowIntSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("showInt_" + type, params);
    }

    /**
     * Fixed event name showInt_Rel; only the placement is sent.
     */
    public static void logShowIntRelated(String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("showInt_Rel", params);
    }

    /**
     * Pass-through for event names built by the caller; the bundle is handed on as given.
     */
    public static void logEvent(String event, Bundle params) {
        if (analytics == null) return;
        analytics.logEvent(event, params);
    }

    public static void logCacheNative(int adType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", adType);
        params.putString("item_name", placement);
        analytics.logEvent("cacheNa", params);
    }

    /**
     * Logs clickNative, then advances the same counter as logClickInt, so interstitial and native
     * clicks add to one total.
     */
    public static void logClickNative(int clickType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", clickType);
        params.putString("item_name", placement);
        analytics.logEvent("clickNative", params);
        trackClickAd();
    }

    public static void logErrorNative(int errorCode, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", errorCode);
        params.putString("item_name", placement);
        analytics.logEvent("errorNa", params);
    }

    public static void logNoNative(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_id", type);
        params.putString("item_name", placement);
        analytics.logEvent("noNative", params);
    }

    public static void logSuccessNative(int cacheTime, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", cacheTime);
        params.putString("item_name", placement);
        analytics.logEvent("successNa", params);
    }

    public static void logShowNative(int showType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", showType);
        params.putString("item_name", placement);
        analytics.logEvent("showNative", params);
    }

    public static void logClickNativeSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("clickNative_" + type, params);
    }

    public static void logNoNativeSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("noNative_" + type, params);
    }

    public static void logShowNativeSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("showNative_" + type, params);
    }

    /**
     * Rewarded events follow the interstitial pattern, with Rw in the event name.
     */
    public static void logCacheRewarded(int adType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", adType);
        params.putString("item_name", placement);
        analytics.logEvent("cacheRw", params);
    }

    public static void logErrorRewarded(int errorCode, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", errorCode);
        params.putString("item_name", placement);
        analytics.logEvent("errorRw", params);
    }

    public static void logSuccessRewarded(int cacheTime, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", cacheTime);
        params.putString("item_name", placement);
        analytics.logEvent("successRw", params);
    }

    public static void logShowRewarded(int showType, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putInt("item_id", showType);
        params.putString("item_name", placement);
        analytics.logEvent("showRw", params);
    }

    public static void logShowRewardedSlot(String type, String placement) {
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("item_name", placement);
        analytics.logEvent("showRw_" + type, params);
    }

    /**
     * Must run before any other method here has an effect. A later call replaces the stored
     * instance with what getInstance returns for the given context.
     */
    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

}
