/*
 * Holds the app's settings in one AppSettings object, shared through a lazily created singleton.
 * The constructor fills it from PrefStore, so MyApplication.context must be set before the first
 * getInstance call. Most setters update the in-memory field and persist it at once, while
 * setStatus and the node list stay in memory only. A '-'-joined string in preferences backs the
 * unSelectList membership helpers.
 */
package com.tortanix.fsvp.core.data;

import com.tortanix.fsvp.core.model.server.ServerNode;
import com.tortanix.fsvp.vpro.MyApplication;
import com.tortanix.fsvp.vpro.settings.AppSettings;

import java.util.ArrayList;

public class AppState {

	/**
	 * Public and mutable: code that writes these fields directly skips PrefStore, so such changes
	 * are lost on restart.
	 */
	public AppSettings state = new AppSettings();
	private static AppState instance = null;
	
	public static AppState getInstance() {
		if(instance == null) {
			instance = new AppState();
		}
		return instance;
	}

    protected AppState() {

        PrefStore.getVipTp(MyApplication.context);
       state.isWelcome = PrefStore.getIsWelcome(MyApplication.context);
       state.autoTp = PrefStore.getAutoTp(MyApplication.context);
       state.notiTp = PrefStore.getNotiTp(MyApplication.context);
       state.serverIp = PrefStore.getServerIp(MyApplication.context);
       state.serverPort = PrefStore.getServerPort(MyApplication.context);
       state.token = PrefStore.getToken(MyApplication.context);
       state.sltCountryName = PrefStore.getSltCountryName(MyApplication.context);
       state.sltCityName = PrefStore.getSltCityName(MyApplication.context);
       state.sltTp = PrefStore.getSltTp(MyApplication.context);
       state.unlockList = PrefStore.getUnlockList(MyApplication.context);
       // The status always starts as "UNKNOW" and the node list starts empty; neither is read from
       // preferences.
       state.status = "UNKNOW";
       state.nodes = createNodeList();
       state.sucCountryName = PrefStore.getSucCountryName(MyApplication.context);

       state.countryMulVal = PrefStore.getCoutryMulVal(MyApplication.context);
       state.sltAllProxy = PrefStore.getSltALlProxy(MyApplication.context);
       state.unSelectList = loadSelected();
       state.version = PrefStore.getVersion(MyApplication.context);
        state.configData = PrefStore.getConfigData(MyApplication.context);

    }

    private ArrayList<ServerNode> createNodeList() {
        return new ArrayList<ServerNode>();
    }

    private ArrayList<String> loadSelected() {
	    ArrayList<String> array = new ArrayList<String>();
	    String str = PrefStore.getUnSelectList(MyApplication.context);
	    // An empty stored string gives an empty list, and "a-b-c" splits into a, b and c. The
	    // length check keeps "" from becoming one empty id, since split would return a single
	    // empty string for it.
	    if(str.length() > 0) {
	        String[] subList = str.split("-");
	        if(subList.length > 0) {
	            for(int i = 0; i < subList.length;++i) {
	                array.add(subList[i]);
                }
            }
        }
	    return array;
    }

    public void addSelected(String id) {
	    // The contains check keeps ids unique, so the list is persisted only when it actually
	    // changes.
	    if(state.unSelectList.contains(id) == false) {
	        state.unSelectList.add(id);
	        saveSelected();
        }
    }

    public boolean isSelected(String id) {
		// True when the id is in unSelectList, the same list that addSelected and removeSelected
		// edit.
		if(state.unSelectList.contains(id)) {
			return true;
		}
		return false;
	}

    public void removeSelected(String id) {
        if(state.unSelectList.contains(id)) {
            // A String argument calls remove(Object), which drops the matching entry rather than
            // treating the value as an index.
            state.unSelectList.remove(id);
            saveSelected();
        }
    }


    // Stored as a '-'-separated list, read back by loadSelected().
    private void saveSelected() {
        // Joins entries with no trailing separator, so a list of a and b becomes "a-b". An empty
        // list is saved as "", which loadSelected reads back as an empty list.
        String value = "";
        if(state.unSelectList.size() > 0) {
            value = state.unSelectList.get(0);
        }
        for(int i = 1; i < state.unSelectList.size();++i) {
            value += "-" + state.unSelectList.get(i);
        }
        PrefStore.setUnSelectList(MyApplication.context,value);
    }


    public void reset() {

    }

    public void setVersion(String value) {
        state.version = value;
        PrefStore.setVersion(MyApplication.context,value);
    }

    public void setConfigData(String value) {
        state.configData = value;
        PrefStore.setConfigData(MyApplication.context,value);
    }



    public void setStatus(String value) {
        state.status = value;
    }

    public void setCoutryMulVal(int value) {
	    state.countryMulVal = value;
	    PrefStore.setCoutryMulVal(MyApplication.context,value);
    }

    public void setToken(String value) {
        state.token = value;
        PrefStore.setToken(MyApplication.context,value);
    }

    public void setSelectedType(int value) {
        state.sltTp = value;
        PrefStore.setSltTp(MyApplication.context,value);
    }

    public void setServerIp(String value) {
        state.serverIp = value;
        PrefStore.setServerIp(MyApplication.context,value);
    }

    public void setSucCountryName(String value) {
	    state.sucCountryName = value;
	    PrefStore.setSucCountryName(MyApplication.context,value);
    }

    public void setServerPort(String value) {
        state.serverPort = value;
        PrefStore.setServerPort(MyApplication.context,value);
    }

    public void setCountryName(String value) {
        state.sltCountryName = value;
        PrefStore.setSltCountryName(MyApplication.context,value);
    }

    public void setProxyAll(boolean b) {
        state.sltAllProxy = b;
        PrefStore.setSltALlProxy(MyApplication.context,b);
    }

    public void setCityName(String value) {
        state.sltCityName = value;
        PrefStore.setSltCityName(MyApplication.context,value);
    }

    private void applyServerInfo(ServerNode node) {

        setServerIp(node.ip);
        // The port is turned into text by concatenation, so 45607 becomes "45607", matching the
        // string PrefStore keeps.
        setServerPort(node.port + "");
        setCountryName(node.countryName);
        setCityName(node.cityName);
    }

    public void updateNodes(ArrayList<ServerNode> list,ServerNode node) {
        // The given list is kept by reference, and each of the node's four fields is committed to
        // preferences separately.
        state.nodes = list;
        applyServerInfo(node);
    }



}
