/*
 * Stores one integer, the ad-click count, in a private preferences file; callers read it, change
 * it and write it back themselves.
 */
package ads.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The running count of ad clicks, kept in its own preferences file.
 */
public class ClickCounter {
    private static final String PREFS_NAME = "ad_clicks";
    private static final String KEY = "ClickCount";

    /**
     * A click is the first while no count is stored.
     */
    public static boolean isFirstClick(Context ctx) {
        // Turns false after the first setClickCount(), even when the count stored is 0.
        return !prefs(ctx).contains(KEY);
    }

    public static int getClickCount(Context ctx) {
        return prefs(ctx).getInt(KEY, 0);
    }

    public static void setClickCount(Context ctx, int count) {
        // commit() writes synchronously, so the value is stored before this returns.
        prefs(ctx).edit().putInt(KEY, count).commit();
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
