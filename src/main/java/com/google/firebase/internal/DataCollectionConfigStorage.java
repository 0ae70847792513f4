/*
 * Works out once, in the constructor, whether automatic data collection is on by default, and
 * isEnabled() returns that value from memory. The constructor first picks a context whose storage
 * can be read in direct boot on API 24 and up. It then opens a preferences file named after the
 * persistence key through that context, and only then reads the setting, because the reader needs
 * both the file and the context.
 */
package com.google.firebase.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Resolves the data-collection default once, at construction, and serves it from memory
 * afterwards.
 */
public class DataCollectionConfigStorage {
  /**
   * Used both to open the preferences file and to reach the PackageManager.
   */
  private final Context deviceProtectedContext;
  private final AtomicBoolean dataCollectionDefaultEnabled;
  /**
   * Its file name ends in the persistence key, so each key has its own preferences.
   */
  private final SharedPreferences sharedPreferences;

  /**
   * Below API 24 the given context is returned unchanged; otherwise the result depends on
   * ContextCompat.isDeviceProtectedStorage.
   */
  private static Context directBootSafe(Context applicationContext) {
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContextCompat.isDeviceProtectedStorage(applicationContext))
        ? applicationContext
        : ContextCompat.createDeviceProtectedStorageContext(applicationContext);
  }

  public DataCollectionConfigStorage(Context applicationContext, String persistenceKey, Publisher publisher) {
    this.deviceProtectedContext = directBootSafe(applicationContext);

    // Preferences and the manifest lookup in readAutoDataCollectionEnabled() both use the derived
    // deviceProtectedContext.
    this.sharedPreferences =
        deviceProtectedContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);

    // Computed only here, so later edits to the preference or manifest are not seen by isEnabled().
    this.dataCollectionDefaultEnabled = new AtomicBoolean(readAutoDataCollectionEnabled());
  }

  /**
   * A stored preference wins over manifest metadata; when neither has the key, or the package is
   * not found, the result is true.
   */
  private boolean readAutoDataCollectionEnabled() {
    // contains() is checked first, so an absent key falls through to the manifest instead of
    // taking getBoolean's default.
    if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
      return sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
    }

    try {
      PackageManager pm = deviceProtectedContext.getPackageManager();
      // A null PackageManager goes straight to the default of true.
      if (pm != null) {
        ApplicationInfo info =
            pm.getApplicationInfo(deviceProtectedContext.getPackageName(), PackageManager.GET_META_DATA);
        if (info != null && info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
          // Bundle.getBoolean yields false when the key holds a non-boolean value.
          return info.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {
      // ignore
    }

    return true;
  }

  public boolean isEnabled() {
    return dataCollectionDefaultEnabled.get();
  }
}
