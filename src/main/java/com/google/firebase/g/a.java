package com.google.firebase.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.e.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Resolves the data-collection default once, at construction, and serves it from memory
 * afterwards.
 */
public class a {
  private final Context a_4;
  private final AtomicBoolean c;
  private final SharedPreferences b;

  /**
   * Below API 24 the given context is returned unchanged; otherwise the result depends on
   * androidx.core.content.a.h.
   */
  private static Context a(Context hint) {
    return (Build.VERSION.SDK_INT < 24 || androidx.core.content.a.h(hint))
        ? hint
        : androidx.core.content.a.b(hint);
  }

  public a(Context hint, String prefKey, c_2 legacy) {
    this.a_4 = a(hint);

    // Preferences and the manifest lookup in c() both use the derived a_4.
    SharedPreferences sharedPrefs =
        a_4.getSharedPreferences("com.google.firebase.common.prefs:" + prefKey, Context.MODE_PRIVATE);
    this.b = sharedPrefs;

    // Computed only here, so later edits to the preference or manifest are not seen by b().
    this.c = new AtomicBoolean(c());
  }

  /**
   * A stored preference wins over manifest metadata; when neither has the key, or the package is
   * not found, the result is true.
   */
  private boolean c() {
    if (b.contains("firebase_data_collection_default_enabled")) {
      return b.getBoolean("firebase_data_collection_default_enabled", true);
    }

    try {
      PackageManager pm = a_4.getPackageManager();
      if (pm != null) {
        ApplicationInfo info =
            pm.getApplicationInfo(a_4.getPackageName(), PackageManager.GET_META_DATA);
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

  public boolean b() {
    return c.get();
  }
}
