/*
 * Decodes Android Base64 text into a string and hashes a string to an uppercase MD5 hex digest;
 * both are static and keep no state.
 */
package com.tortanix.fsvp.codec;

import java.security.MessageDigest;

/**
 * Base64 and MD5 helpers.
 */
public class TextCodec {

    public static String decodeBase64(String txt) {
        byte[] bytes = android.util.Base64.decode(txt, android.util.Base64.DEFAULT);
        // Decoded bytes become a String in the platform's default charset.
        return new String(bytes);
    }

    public static String md5Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();

            byte[] bytes = data.getBytes("UTF-8");
            md.update(bytes);

            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure, including a null argument, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    private static String toHexString(byte[] digest) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Each byte is masked to 0..255 and padded to two digits, so 16 digest bytes give 32
            // characters; byte 0x0A becomes "a", then "0a", then "0A" after upper-casing.
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                md5str.append("0").append(Integer.toHexString(0xFF & digest[i]));
            } else {
                md5str.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return md5str.toString().toUpperCase();
    }
}
