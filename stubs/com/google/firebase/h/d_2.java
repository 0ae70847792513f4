package com.google.firebase.h;

import java.util.LinkedHashSet;
import java.util.Set;

/** Small replacement of the Firebase runtime's global library-version registrar. */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final Set<f> versions = new LinkedHashSet<f>();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Registers a library version that every user agent then names. */
    public synchronized void c(String name, String version) {
        versions.add(new f(name, version));
    }

    /** A copy of the registered versions. */
    public synchronized Set<f> b() {
        return new LinkedHashSet<f>(versions);
    }
}
