/*
 * Static holder, null until MyApplication.onCreate fills it.
 */
package com.tortanix.fsvp.core.data;

/**
 * The device id, set by MyApplication at start; reports send its md5Hex.
 */
public class DeviceInfo {
    public static String deviceId;
}
