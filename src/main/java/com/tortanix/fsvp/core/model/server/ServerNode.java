/*
 * Plain data filled by ServerListMessage.readNode; absent fields are "" or 0.
 */
package com.tortanix.fsvp.core.model.server;

/**
 * One server of the list the report server sends.
 */
public class ServerNode {
    public String ip;
    public int port;
    public String countryName;
    public String cityName;
}
