/*
 * Waits for the replies the app fetched during its Robolectric start to reach AppState, then
 * prints the main settings; it asserts nothing, so it passes even when the wait runs out.
 */
package com.tortanix.fsvp.vpro;

import com.tortanix.fsvp.core.data.AppState;
import com.tortanix.fsvp.vpro.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start command: Robolectric creates the app from the manifest, and this
 * prints what the report server's replies left in AppState. Run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        // Waits up to 10 s for the replies to reach AppState.
        AppSettings state = AppState.getInstance().state;
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms while any of token, configData, nodes or countryMulVal is still empty
        // or zero, and stops at the 10000 ms deadline; the AppSettings object read above must be
        // updated in place for this loop to see the replies.
        while ((state.token.isEmpty() || state.configData.isEmpty() || state.nodes.isEmpty()
                || state.countryMulVal == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        System.out.println("token=" + state.token);
        System.out.println("status=" + state.status);
        System.out.println("version=" + state.version);
        System.out.println("server=" + state.serverIp + ":" + state.serverPort);
        System.out.println("country=" + state.sltCountryName + " city=" + state.sltCityName);
        System.out.println("nodes=" + state.nodes.size());
        System.out.println("countryMulVal=" + state.countryMulVal);
        System.out.println("configData=" + state.configData);
    }
}
