/*
 * Static hub shared by the whole ad module. The context, the on/off switch and one Random live in
 * static fields, so every cache reads the same values.
 */
package ads.cache;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Random;

/**
 * What the ad module takes from the app: its context, analytics, Logcat, random picks, and
 * whether ads are on.
 */
public class AppHelper {
    /**
     * Null until setContext() runs; getContext() returns whatever was set last.
     */
    private static Context context;
    /**
     * Starts true, so ads are on until setEnabled(false) is called.
     */
    private static boolean enabled = true;
    private static final Random random = new Random();

    /**
     * Called by the app at start with the application context.
     */
    public static void setContext(Context value) {
        context = value;
    }

    public static Context getContext() {
        return context;
    }

    public static void logEvent(String event, Bundle params) {
        AnalyticsLogger.logEvent(event, params);
    }

    public static void log(String message) {
        Log.d("AdCache", message);
    }

    /**
     * A uniform value in [0, n).
     */
    public static int randomInt(int n) {
        // Throws IllegalArgumentException when n is zero or negative.
        return random.nextInt(n);
    }

    /**
     * The config reply turns ads off for some countries; isMasked() then reports true.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isMasked() {
        return !enabled;
    }
}
