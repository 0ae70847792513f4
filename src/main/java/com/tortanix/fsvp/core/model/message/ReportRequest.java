/*
 * Holds the fields common to every report. Subclasses pass their code and extend fields(), and
 * toJson() turns that map into JSON.
 */
package com.tortanix.fsvp.core.model.message;

import com.tortanix.fsvp.codec.JsonUtil;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A report posted to the report server; its "code" tells the server which reply to give.
 */
public class ReportRequest {
    public String appId;
    public String versionName;
    public String deviceHash;
    public String channel;

    private final int code;

    protected ReportRequest(int code) {
        // Fixed per subclass, and always the first entry of fields().
        this.code = code;
    }

    protected Map<String, Object> fields() {
        // A LinkedHashMap keeps insertion order, so subclasses append their entries after these
        // five.
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("code", code);
        fields.put("appId", appId);
        fields.put("versionName", versionName);
        fields.put("deviceHash", deviceHash);
        fields.put("channel", channel);
        return fields;
    }

    public String toJson() {
        return JsonUtil.toJsonString(new JSONObject(fields()));
    }
}
