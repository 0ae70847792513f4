/*
 * Checks AppState's write-through to PrefStore: values set on one instance are what a new instance
 * loads, fields never stored take fixed defaults, and the unselected list is stored as one string
 * joined with dashes.
 */
package com.tortanix.fsvp.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortanix.fsvp.vpro.MyApplication;
import com.tortanix.fsvp.vpro.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void settersPersistForTheNextLoad() {
        AppState first = new AppState();
        first.setToken("tok");
        first.setVersion("3.0");
        first.setConfigData("cfg");
        first.setCoutryMulVal(5);
        first.setSelectedType(2);
        first.setServerIp("127.0.0.5");
        first.setServerPort("1234");
        first.setSucCountryName("FR");
        first.setCountryName("FR");
        first.setCityName("Paris");
        first.setProxyAll(false);
        first.setStatus("OK");

        AppSettings loaded = new AppState().state;
        assertEquals("tok", loaded.token);
        assertEquals("3.0", loaded.version);
        assertEquals("cfg", loaded.configData);
        assertEquals(5, loaded.countryMulVal);
        assertEquals(2, loaded.sltTp);
        assertEquals("127.0.0.5", loaded.serverIp);
        assertEquals("1234", loaded.serverPort);
        assertEquals("FR", loaded.sucCountryName);
        assertEquals("FR", loaded.sltCountryName);
        assertEquals("Paris", loaded.sltCityName);
        assertFalse(loaded.sltAllProxy);
        // The status is not carried over: the setter wrote "OK", yet a new instance loads
        // "UNKNOW".
        assertEquals("UNKNOW", loaded.status);
    }

    @Test
    public void defaultsBeforeAnythingIsStored() {
        // Robolectric gives each test a new application with empty preferences, so these are the
        // loader's own defaults.
        AppSettings state = new AppState().state;
        assertEquals("", state.token);
        assertEquals("45607", state.serverPort);
        assertEquals("UK", state.sltCountryName);
        assertEquals("London", state.sltCityName);
        assertEquals(1, state.sltTp);
        assertTrue(state.sltAllProxy);
        assertTrue(state.nodes.isEmpty());
        assertTrue(state.unSelectList.isEmpty());
    }

    @Test
    public void unselectedListRoundTripsThroughDashes() {
        AppState first = new AppState();
        first.addSelected("a");
        first.addSelected("b");
        // The second "a" is not added again: with a, b and c stored and b removed, the string is
        // "a-c", not "a-a-c".
        first.addSelected("a");
        first.addSelected("c");
        first.removeSelected("b");
        assertEquals("a-c", PrefStore.getUnSelectList(MyApplication.context));

        AppState loaded = new AppState();
        assertEquals(Arrays.asList("a", "c"), loaded.state.unSelectList);
        // isSelected is true for the names kept in unSelectList, as added through addSelected.
        assertTrue(loaded.isSelected("c"));
        assertFalse(loaded.isSelected("b"));
    }
}
