/*
 * Runs the whole app start against a local report server. The server is started and
 * AppConstants.reportUrl is pointed at it before Robolectric creates MyApplication. The test then
 * waits for the replies to fill AppState and compares them with the data the server was started
 * with.
 */
package com.tortanix.fsvp.vpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tortanix.fsvp.core.data.AppState;
import com.tortanix.fsvp.vpro.config.AppConstants;
import com.tortanix.fsvp.vpro.settings.AppSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.cache.AppHelper;
import server.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private static HttpServer server;
    private static String defaultUrl;

    // The app starts before each test, so the report server and its address come first.
    @BeforeClass
    public static void startReportServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        server = ReportServer.start(0, "stubs/server/report-data.properties");
        defaultUrl = AppConstants.reportUrl;
        AppConstants.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopReportServer() {
        // reportUrl is static, so it is put back for test classes that run later in the same JVM.
        AppConstants.reportUrl = defaultUrl;
        server.stop(0);
    }

    @Test
    public void startSendsTheReportsAndKeepsTheReplies() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(MyApplication.context, AppHelper.getContext());

        AppSettings state = AppState.getInstance().state;
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms until all three markers are in; the assert inside the loop fails the
        // test with its message once 10000 ms have passed.
        while (!state.configData.contains("refresh") || state.countryMulVal != 3 || state.nodes.size() != 2) {
            assertTrue("the replies did not arrive", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        assertEquals(36, state.token.length());
        assertEquals("US", state.status);
        assertEquals("2.4.1", state.version);
        assertEquals("127.0.0.1", state.serverIp);
        assertEquals("45607", state.serverPort);
        assertEquals("New York", state.sltCityName);
        assertEquals("{\"dns\":\"127.0.0.1\",\"refresh\":3600}", state.configData);
    }
}
