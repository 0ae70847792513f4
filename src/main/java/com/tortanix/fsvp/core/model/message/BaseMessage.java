/*
 * Parses a reply once and picks its type by the code field; each subclass reads its own fields
 * from the same JSONObject in its constructor.
 */
package com.tortanix.fsvp.core.model.message;

import com.tortanix.fsvp.codec.JsonUtil;

import org.json.JSONObject;

/**
 * A reply of the report server. Its "code" tells which subclass parse() builds.
 */
public class BaseMessage {

    private final String code;

    protected BaseMessage(JSONObject json) {
        // optString gives "" when the key is missing, so getCode() never returns null.
        code = json.optString("code");
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for text that does not parse; codes other than 20001, 20007 and 30001 give a
     * plain BaseMessage.
     */
    public static BaseMessage parse(String text) {
        JSONObject json = JsonUtil.parseJson(text);
        if (json == null) {
            return null;
        }
        // A reply without a code parses to a plain BaseMessage whose code is "".
        switch (json.optString("code")) {
            case "20001":
                return new ConfigMessage(json);
            case "20007":
                return new ServerListMessage(json);
            case "30001":
                return new ProxyMessage(json);
            default:
                return new BaseMessage(json);
        }
    }
}
