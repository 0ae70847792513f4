/*
 * Checks the text helpers: md5Hex gives uppercase hex and an empty string for null, decodeBase64
 * gives the text back, and parseJson returns null instead of throwing for cut-off or null input.
 */
package com.tortanix.fsvp.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class CodecTest {

    @Test
    public void md5HexGivesUppercaseHexAndEmptyForNull() {
        assertEquals("5D41402ABC4B2A76B9719D911017C592", TextCodec.md5Hex("hello"));
        assertEquals("", TextCodec.md5Hex(null));
    }

    @Test
    public void decodeBase64GivesTheText() {
        assertEquals("hello", TextCodec.decodeBase64("aGVsbG8="));
    }

    @Test
    public void jsonRoundTripsAndBadTextGivesNull() throws Exception {
        JSONObject json = JsonUtil.parseJson("{\"code\":\"20001\"}");
        assertEquals("20001", json.getString("code"));
        // With a single key, key order cannot affect the compact text compared here.
        assertEquals("{\"code\":\"20001\"}", JsonUtil.toJsonString(json));
        assertNull(JsonUtil.parseJson("{\"code\":"));
        assertNull(JsonUtil.parseJson(null));
    }
}
