/*
 * Reads and writes single app settings in one private SharedPreferences file named by prefsName.
 * Each setter opens the file, puts one key and commits synchronously, so it returns only after the
 * write. Each getter returns a fixed default when the key has never been written. A value is read
 * back only through the getter with the same key string and type, so renaming a key or changing
 * its type leaves old stored values unreachable.
 */
package com.tortanix.fsvp.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    /**
     * Every method reads this field at call time, so changing it sends all later reads and writes
     * to another file.
     */
    public static String prefsName = "all_info_data";

    public static void setVersion(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("Version", value);
        // commit blocks the calling thread until the write finishes; its boolean result is not
        // checked.
        editor.commit();
    }

    public static String getVersion(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getString("Version", "");
    }

    public static void setConfigData(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("ConfigData", value);
        editor.commit();
    }

    public static String getConfigData(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // Holds the raw body fetched from the config URL; "" means none has been stored yet.
        return config.getString("ConfigData", "");
    }

    public static void setCoutryMulVal(Context ctx, int value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // Stored with putInt, so it must be read with getInt as getCoutryMulVal does; reading it
        // as a string would throw ClassCastException.
        editor.putInt("CoutryMulVal", value);
        editor.commit();
    }

    public static int getCoutryMulVal(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getInt("CoutryMulVal", 0);
    }

    public static void setToken(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("Token", value);
        editor.commit();
    }

    public static String getToken(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // Returns an empty token until one is stored through AppState.setToken.
        return config.getString("Token", "");
    }


    public static void setServerPort(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("ServerPort", value);
        editor.commit();
    }

    public static String getServerPort(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // Before a server node is applied, the port defaults to "45607"; it is kept as a string,
        // matching what AppState.applyServerInfo writes.
        return config.getString("ServerPort", "45607");
    }

    public static void setServerIp(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("ServerIp", value);
        editor.commit();
    }

    public static String getServerIp(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // This default address is returned until updateNodes stores a node's address.
        return config.getString("ServerIp", "203.0.113.10");
    }

    public static void setSucCountryName(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("SucCountryName", value);
        editor.commit();
    }

    public static String getSucCountryName(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getString("SucCountryName", "");
    }

    public static void setUnSelectList(Context ctx, String ids) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // Holds unSelectList joined with '-', as written by AppState.saveSelected; the default ""
        // stands for an empty list.
        editor.putString("UnSelectList", ids);
        editor.commit();
    }

    public static String getUnSelectList(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getString("UnSelectList", "");
    }


    // AutoTp
    public static int getAutoTp(Context ctx) {
        // This class has no setter for AutoTp, IsWelcome, NotiTp, VipTp or UnlockList; their
        // getters return the stored value or the default.
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getInt("AutoTp", 0);
    }

    // IsWelcome
    public static int getIsWelcome(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getInt("IsWelcome", 0);
    }

    // NotiTp
    public static int getNotiTp(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getInt("NotiTp", 0);
    }

    // GuidTp
    public static void setGuidTp(Context ctx, int value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // GuidTp is written and read here, but AppState does not load it.
        editor.putInt("GuidTp", value);
        editor.commit();
    }

    public static int getGuidTp(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getInt("GuidTp", 0);
    }

    // VipTp
    public static int getVipTp(Context ctx) {
        // The same lookup as the other getters, done in one expression, with a default of 0.
        return ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE).getInt("VipTp", 0);
    }


    // UnlockList
    public static String getUnlockList(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getString("UnlockList", "");
    }


    // SltTp
    public static void setSltTp(Context ctx, int value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putInt("SltTp", value);
        editor.commit();
    }

    public static int getSltTp(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // The selected type defaults to 1, not 0 like the other integer settings.
        return config.getInt("SltTp", 1);
    }

    public static boolean getSltALlProxy(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // All-proxy mode defaults to true when it was never set, and the key must be spelled
        // exactly as in setSltALlProxy.
        return config.getBoolean("SltALlProxy", true);
    }

    public static void setSltALlProxy(Context ctx, boolean value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean("SltALlProxy", value);
        editor.commit();
    }

    public static void setSltCountryName(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("SltCountryName", value);
        editor.commit();
    }

    public static String getSltCountryName(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        // The country and city default to "UK" and "London" until setSltCountryName and
        // setSltCityName store values.
        return config.getString("SltCountryName", "UK");
    }

    public static void setSltCityName(Context ctx, String value) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("SltCityName", value);
        editor.commit();
    }

    public static String getSltCityName(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences(prefsName, ctx.MODE_PRIVATE);
        return config.getString("SltCityName", "London");
    }
}
