/*
 * Runs the app's startup steps in a fixed order, each one relying on the earlier ones.
 */
package com.tortanix.fsvp.vpro;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.tortanix.fsvp.core.data.ApiClient;
import com.tortanix.fsvp.core.data.AppState;
import com.tortanix.fsvp.core.data.DeviceInfo;

import ads.cache.AnalyticsLogger;
import ads.cache.AppHelper;

/**
 * The application the manifest names: keeps the context, then starts the ad module, analytics,
 * the settings and the device reports.
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Filled before any report is sent, because reports send its hash.
        DeviceInfo.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ad module's getContext() returns null until this call, so it precedes everything
        // that uses the ad module.
        AppHelper.setContext(context);
        AnalyticsLogger.init(context);
        AppState.getInstance();
        // Comes last, so the device id and context are already set.
        ApiClient.getInstance().reportDeviceInfo();
    }
}
