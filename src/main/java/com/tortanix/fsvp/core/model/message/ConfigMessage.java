/*
 * Copies four string fields from the reply.
 */
package com.tortanix.fsvp.core.model.message;

import org.json.JSONObject;

/**
 * Reply 20001 to AppInfoRequest.
 */
public class ConfigMessage extends BaseMessage {
    public String token;
    public String countryCode;
    public String version;
    public String configUrl;

    ConfigMessage(JSONObject json) {
        super(json);
        // Each missing key leaves its field as "", not null.
        token = json.optString("token");
        countryCode = json.optString("countryCode");
        version = json.optString("version");
        configUrl = json.optString("configUrl");
    }
}
