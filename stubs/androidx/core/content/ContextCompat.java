/*
 * Calls the platform directly, skipping androidx's false-or-null result below API 24.
 */
package androidx.core.content;

import android.content.Context;

/** Small replacement of androidx's ContextCompat (not served here): its device-protected storage calls, on the platform's own. */
public final class ContextCompat {
    private ContextCompat() {
    }

    /** Whether the context is device-protected storage. */
    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }

    /** The device-protected storage context. */
    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
