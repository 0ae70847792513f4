package com.google.firebase.platforminfo;

import java.util.LinkedHashSet;
import java.util.Set;

/** Small replacement of the Firebase runtime's global library-version registrar. */
public final class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private final Set<LibraryVersion> versions = new LinkedHashSet<LibraryVersion>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    /** Registers a library version that every user agent then names. */
    public synchronized void registerVersion(String name, String version) {
        // A repeated name and version adds a second entry here; Firebase's value-equal
        // LibraryVersion keeps one.
        versions.add(new LibraryVersion(name, version));
    }

    /** A copy of the registered versions. */
    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return new LinkedHashSet<LibraryVersion>(versions);
    }
}
