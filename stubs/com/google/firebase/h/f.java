package com.google.firebase.h;

/** Small replacement of the Firebase runtime's library version: a library's name and version. */
public final class f {
    private final String name;
    private final String version;

    public f(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String b() {
        return name;
    }

    public String c() {
        return version;
    }
}
