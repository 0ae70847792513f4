/*
 * A plain holder of public, mutable fields with no logic of its own; a new instance starts with
 * null strings and lists and zero numbers, so defaults such as port 45607, seen in AppStateTest,
 * come from whatever loads it.
 */
package com.tortanix.fsvp.vpro.settings;

import com.tortanix.fsvp.core.model.server.ServerNode;

import java.util.ArrayList;

/**
 * The in-memory settings that AppState loads from PrefStore and writes through to it.
 */
public class AppSettings {
    public int isWelcome;
    public int autoTp;
    public int notiTp;
    public String serverIp;
    public String serverPort;
    public String token;
    public String sltCountryName;
    public String sltCityName;
    public int sltTp;
    public String unlockList;
    public String status;
    public ArrayList<ServerNode> nodes;
    public String sucCountryName;
    public int countryMulVal;
    public boolean sltAllProxy;
    public ArrayList<String> unSelectList;
    public String version;
    public String configData;
}
