/*
 * Reports true only when called on the thread that runs the main Looper.
 */
package ads.cache;

import android.os.Looper;

public class AdUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
