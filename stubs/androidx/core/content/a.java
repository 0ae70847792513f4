package androidx.core.content;

import android.content.Context;

/** Small replacement of androidx's ContextCompat (not served here): its device-protected storage calls, on the platform's own. */
public final class a {
    private a() {
    }

    /** Whether the context is device-protected storage. */
    public static boolean h(Context context) {
        return context.isDeviceProtectedStorage();
    }

    /** The device-protected storage context. */
    public static Context b(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
