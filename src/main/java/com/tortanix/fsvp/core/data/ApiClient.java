/*
 * Sends status reports about the app and device to a report URL and applies the server's answers
 * to the shared AppState. Each report is posted as JSON asynchronously through OkHttp. The reply
 * body goes to handleResponse, which parses it into a BaseMessage, and then to dispatch, which
 * picks a handler by the message code. The config handler stores the token, status and version.
 * When the config message carries a URL, it also starts a second asynchronous GET whose body is
 * stored as config data. Errors are caught, and in the network paths they are reported as
 * "app_param_error" events through AppHelper.
 */
package com.tortanix.fsvp.core.data;

import android.os.Bundle;
import android.os.Handler;

import com.tortanix.fsvp.codec.TextCodec;
import com.tortanix.fsvp.core.model.message.AppInfoRequest;
import com.tortanix.fsvp.core.model.message.BaseMessage;
import com.tortanix.fsvp.core.model.message.ConfigMessage;
import com.tortanix.fsvp.core.model.message.DeviceInfoRequest;
import com.tortanix.fsvp.core.model.message.ProxyMessage;
import com.tortanix.fsvp.core.model.message.ReportRequest;
import com.tortanix.fsvp.core.model.message.ServerInfoRequest;
import com.tortanix.fsvp.core.model.message.ServerListMessage;
import com.tortanix.fsvp.vpro.config.AppConstants;

import ads.cache.AppHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    /**
     * Created lazily by getInstance on first use; the protected constructor sends callers through
     * getInstance.
     */
    private static ApiClient instance = null;

    //region Constructor
    //-------------------------
    protected ApiClient() {
    }
    //-------------------------
    //endregion

    //region Public Methods
    //-------------------------
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void reportDeviceInfo() {
        // Starts three independent asynchronous posts in this order: AppInfoRequest,
        // DeviceInfoRequest, then ServerInfoRequest. Their replies may arrive in any order.
        sendAppStatus();
        sendAppInfo();
        sendDeviceInfo();
    }

    // Routes a parsed server message by its code.
    public void dispatch(BaseMessage ms) {
        if (ms == null) return;
        // Codes are compared as strings and an unmatched code is ignored; each cast relies on
        // BaseMessage.parse having built the subclass that goes with the code.
        if (ms.getCode().equals("20001")) {
            handleConfig((ConfigMessage) ms);
        } else if (ms.getCode().equals("20007")) {
            handleServerList((ServerListMessage) ms);
        } else if (ms.getCode().equals("30001")) {
            handleProxy((ProxyMessage) ms);
        }
    }

    public void send(ReportRequest request) {
        // No callback is passed, so a reply is acted on only through handleResponse.
        postJson(AppConstants.reportUrl, request.toJson(), null);
    }

    public void sendDeviceInfo() {
        try {
            ServerInfoRequest request = new ServerInfoRequest();
            request.appId = AppConstants.appId;
            request.versionName = AppConstants.versionName;
            // The device id is sent only as its uppercase MD5 hex, and any exception while
            // building or sending is swallowed.
            request.deviceHash = TextCodec.md5Hex(DeviceInfo.deviceId);
            request.channel = AppConstants.channel;
            send(request);
        } catch (Throwable ex) {
        }
    }

    public void sendAppInfo() {
        try {
            DeviceInfoRequest request = new DeviceInfoRequest();
            request.appId = AppConstants.appId;
            request.versionName = AppConstants.versionName;
            request.deviceHash = TextCodec.md5Hex(DeviceInfo.deviceId);
            request.channel = AppConstants.channel;
            send(request);
        } catch (Throwable ex) {
        }
    }

    public void handleProxy(ProxyMessage ms) {
        try {
            AppState.getInstance().setCoutryMulVal(ms.countryMulVal);
        } catch (Throwable ex) {
        }
    }

    public void handleConfig(ConfigMessage ms) {
        AppState.getInstance().setToken(ms.token);
        // The country code becomes the in-memory status, which is not persisted, so a restart
        // brings back "UNKNOW".
        AppState.getInstance().setStatus(ms.countryCode);
        // When the code equals "CN", AppHelper is switched off; nothing in this method turns it
        // back on.
        if (ms.countryCode.equals("CN")) {
            AppHelper.setEnabled(false);
        }
        AppState.getInstance().setVersion(ms.version);

        // An empty config URL leaves the stored config data as it is; otherwise the fetch runs
        // asynchronously after this method returns.
        if (ms.configUrl.length() > 0) {
            fetchAndStoreConfig(ms.configUrl);
        }
    }

    public void sendAppStatus() {
        try {
            AppInfoRequest request = new AppInfoRequest();
            request.appId = AppConstants.appId;
            request.versionName = AppConstants.versionName;
            request.deviceHash = TextCodec.md5Hex(DeviceInfo.deviceId);
            // Unlike the other two reports, this one also carries the version code.
            request.versionCode = AppConstants.versionCode;
            request.channel = AppConstants.channel;
            send(request);
        } catch (Throwable ex) {
        }
    }

    public boolean handleResponse(String json) {
        BaseMessage ms = BaseMessage.parse(json);
        if (ms != null) {
            getInstance().dispatch(ms);
        }
        // Returns true whether or not the text parsed, so a caller cannot tell an unparsed reply
        // from a handled one.
        return true;
    }

    public void handleServerList(ServerListMessage ms) {

        // The node list and the current node's address, port, country and city are replaced
        // together.
        AppState.getInstance().updateNodes(ms.nodes, ms.currentNode);
    }

    //-------------------------
    //endregion

    //region Private Methods
    //-------------------------
    private String postJson(String url, String json, Handler.Callback callback) {

        try {

            // Each call builds a new client with a 5-second connect timeout and enqueues the
            // request, so the method returns before any reply arrives, and its return value is
            // always null.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            RequestBody body = RequestBody.create(MediaType.get("application/json"), json.getBytes());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(body);
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        if (response.body() != null) {
                            String result = response.body().string();
                            // The reply is parsed and dispatched on OkHttp's callback thread, not
                            // the caller's, so AppState is changed from that thread.
                            handleResponse(result);
                        }

                    } catch (Throwable ex) {
                        Bundle bue = new Bundle();
                        bue.putString("device_id", DeviceInfo.deviceId);
                        // The prefix "OKHTP2" marks failures while reading or handling a reply;
                        // "OKHTP1" in the outer catch marks failures while building or enqueuing
                        // the request.
                        bue.putString("exception", "OKHTP2" + ex.toString());
                        AppHelper.logEvent("app_param_error", bue);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        } catch (Throwable ex) {

            Bundle bue = new Bundle();
            bue.putString("device_id", DeviceInfo.deviceId);
            bue.putString("exception", "OKHTP1" + ex.toString());
            AppHelper.logEvent("app_param_error", bue);
        }

        return null;
    }

    private void fetchAndStoreConfig(String url) {
        try {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // A plain GET with the same 5-second connect timeout as postJson; the body is stored
            // as it is, not parsed.
            requestBuilder.get();
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A successful reply's body is stored raw, replacing earlier config data;
                        // an error status keeps it.
                        if (!response.isSuccessful()) return;
                        String result = response.body().string();
                        AppState.getInstance().setConfigData(result);
                    } catch (Throwable ex) {
                        Bundle bue = new Bundle();
                        bue.putString("device_id", DeviceInfo.deviceId);
                        bue.putString("exception", "OKHTP2" + ex.toString());
                        AppHelper.logEvent("app_param_error", bue);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        } catch (Throwable ex) {
            Bundle bue = new Bundle();
            bue.putString("device_id", DeviceInfo.deviceId);
            bue.putString("exception", "OKHTP1" + ex.toString());
            AppHelper.logEvent("app_param_error", bue);
        }
    }
    //-------------------------
    //endregion
}
