package com.google.firebase.components;

/** Small replacement of the Firebase runtime's dependency: a component asks for the set of a type. */
public final class Dependency {
    private Dependency() {
    }

    /** A dependency on the set of every instance of a type. */
    public static Dependency setOf(Class<?> type) {
        // The type is dropped here; Firebase's Dependency keeps it.
        return new Dependency();
    }
}
