/*
 * Checks how DataCollectionConfigStorage decides whether data collection is on: true with nothing
 * set, false from the app's manifest meta-data, and a stored preference taking precedence over the
 * manifest.
 */
package com.google.firebase.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionDefaultTest {
    private static final String KEY = "firebase_data_collection_default_enabled";

    @Test
    public void defaultsToTrue() {
        assertTrue(new DataCollectionConfigStorage(RuntimeEnvironment.getApplication(), "app", null).isEnabled());
    }

    @Test
    public void manifestMetaDataTurnsItOffAndAStoredPreferenceWins() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean(KEY, false);
        // Robolectric's package info takes the manifest's place, so the flag is read as if the app
        // declared it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionConfigStorage(context, "app", null).isEnabled());

        // The preference lives in device-protected storage, in a file named from the prefix plus
        // the "app" key; commit() writes synchronously, so the next storage object sees the value.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:app", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, true).commit();
        assertTrue(new DataCollectionConfigStorage(context, "app", null).isEnabled());
    }
}
