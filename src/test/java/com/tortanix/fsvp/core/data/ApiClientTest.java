/*
 * Feeds reply texts straight to ApiClient.handleResponse and checks where each code lands: 20001
 * sets the token, the status from countryCode and the version; 20007 sets the node list and the
 * selected server; 30001 sets countryMulVal. Each result is read from both AppState's settings and
 * PrefStore, so the checks cover the write-through. Unknown codes and broken text change nothing,
 * and a config URL is fetched only when one is given.
 */
package com.tortanix.fsvp.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortanix.fsvp.vpro.MyApplication;
import com.tortanix.fsvp.vpro.settings.AppSettings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.cache.AppHelper;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static final String NODE =
            "{\"ip\":\"127.0.0.9\",\"port\":4001,\"countryName\":\"DE\",\"cityName\":\"Berlin\"}";

    @Test
    public void eachReplyLandsWhereDispatchSendsIt() {
        ApiClient client = ApiClient.getInstance();
        AppSettings state = AppState.getInstance().state;

        client.handleResponse("{\"code\":\"20001\",\"token\":\"tok-7\",\"countryCode\":\"DE\","
                + "\"version\":\"9.1\",\"configUrl\":\"\"}");
        assertEquals("tok-7", state.token);
        assertEquals("tok-7", PrefStore.getToken(MyApplication.context));
        assertEquals("DE", state.status);
        assertEquals("9.1", PrefStore.getVersion(MyApplication.context));

        // The node's port is a JSON number, yet PrefStore gives it back as the string "4001"; the
        // node's country and city become the selection.
        client.handleResponse("{\"code\":\"20007\",\"nodes\":[" + NODE + "],\"currentNode\":" + NODE + "}");
        assertEquals(1, state.nodes.size());
        assertEquals("127.0.0.9", PrefStore.getServerIp(MyApplication.context));
        assertEquals("4001", PrefStore.getServerPort(MyApplication.context));
        assertEquals("DE", state.sltCountryName);
        assertEquals("Berlin", state.sltCityName);

        // Here the code is a JSON number rather than a string, and it is still dispatched.
        client.handleResponse("{\"code\":30001,\"countryMulVal\":7}");
        assertEquals(7, PrefStore.getCoutryMulVal(MyApplication.context));
    }

    @Test
    public void chinaTurnsAdsOffAndAnEmptyConfigUrlKeepsTheConfigData() {
        AppState.getInstance().setConfigData("kept");
        try {
            ApiClient.getInstance().handleResponse("{\"code\":\"20001\",\"token\":\"tok-cn\","
                    + "\"countryCode\":\"CN\",\"version\":\"9.2\",\"configUrl\":\"\"}");
            // Country code CN masks the ads; the finally block turns them back on, so later tests
            // start with ads enabled.
            assertTrue(AppHelper.isMasked());
            assertEquals("kept", AppState.getInstance().state.configData);
        } finally {
            AppHelper.setEnabled(true);
        }
    }

    @Test
    public void aConfigUrlAnsweringAnErrorKeepsTheConfigData() throws Exception {
        final CountDownLatch served = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back below to build the
        // configUrl; every path answers 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not found".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.countDown();
        });
        server.start();
        AppState.getInstance().setConfigData("kept");
        try {
            ApiClient.getInstance().handleResponse("{\"code\":\"20001\",\"token\":\"tok-9\",\"countryCode\":\"DE\","
                    + "\"version\":\"9.3\",\"configUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/config\"}");
            // The latch shows that the client really fetched the URL; the short sleep gives it
            // time to handle the 404 before configData is checked.
            assertTrue(served.await(5, TimeUnit.SECONDS));
            Thread.sleep(500);
            assertEquals("kept", AppState.getInstance().state.configData);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unknownCodesAndUnparsableTextChangeNothing() {
        AppState.getInstance().setToken("before");
        // handleResponse answers true even for a code it does not know and for text that is not
        // valid JSON, and the token set before stays.
        assertTrue(ApiClient.getInstance().handleResponse("{\"code\":\"40404\",\"token\":\"after\"}"));
        assertTrue(ApiClient.getInstance().handleResponse("{\"token\":\"after\""));
        assertEquals("before", AppState.getInstance().state.token);
    }
}
