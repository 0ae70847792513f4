/*
 * Holds fixed identity values for this build and the report server address; the address is read
 * from the report.url system property once, at class initialization, and can still be reassigned
 * afterwards because it is not final.
 */
package com.tortanix.fsvp.vpro.config;

/**
 * What the reports tell the server about this build, and where they go.
 */
public class AppConstants {
    public static final String appId = "com.tortanix.fsvp.vpro";
    public static final String versionName = "1.0.0";
    public static final int versionCode = 1;
    public static final String channel = "default";

    // The report server; the system property report.url points it elsewhere.
    public static String reportUrl = System.getProperty("report.url", "https://report.example");
}
