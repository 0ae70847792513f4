/*
 * Reads one integer from the reply.
 */
package com.tortanix.fsvp.core.model.message;

import org.json.JSONObject;

/**
 * Reply 30001 to DeviceInfoRequest.
 */
public class ProxyMessage extends BaseMessage {
    public int countryMulVal;

    ProxyMessage(JSONObject json) {
        super(json);
        // 0 when the key is missing or not a number.
        countryMulVal = json.optInt("countryMulVal");
    }
}
