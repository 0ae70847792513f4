package com.google.firebase.components;

/** Small replacement of the Firebase runtime's dependency: a component asks for the set of a type. */
public final class n {
    private n() {
    }

    /** A dependency on the set of every instance of a type. */
    public static n f(Class<?> type) {
        return new n();
    }
}
