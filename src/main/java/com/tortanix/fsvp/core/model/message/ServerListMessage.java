/*
 * Turns the nodes array and the currentNode object of the reply into ServerNode objects through
 * one shared reader.
 */
package com.tortanix.fsvp.core.model.message;

import com.tortanix.fsvp.core.model.server.ServerNode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply 20007 to ServerInfoRequest: the server list and the node to use.
 */
public class ServerListMessage extends BaseMessage {
    public ArrayList<ServerNode> nodes = new ArrayList<ServerNode>();
    public ServerNode currentNode;

    ServerListMessage(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("nodes");
        // A missing nodes array leaves the list empty; an entry that is not an object becomes a
        // null element.
        for (int i = 0; list != null && i < list.length(); ++i) {
            nodes.add(readNode(list.optJSONObject(i)));
        }
        // null when currentNode is absent or not an object.
        currentNode = readNode(json.optJSONObject("currentNode"));
    }

    private static ServerNode readNode(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Missing keys give "" for strings and 0 for port.
        ServerNode node = new ServerNode();
        node.ip = json.optString("ip");
        node.port = json.optInt("port");
        node.countryName = json.optString("countryName");
        node.cityName = json.optString("cityName");
        return node;
    }
}
