/*
 * Wraps org.json so callers get a JSONObject from text, or null after a printed stack trace when
 * parsing fails.
 */
package com.tortanix.fsvp.codec;

import org.json.JSONObject;

/**
 * JSON
 */
public class JsonUtil {

    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String toJsonString(JSONObject json) {
        return json.toString();
    }
}
