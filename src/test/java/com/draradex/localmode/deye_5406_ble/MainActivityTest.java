/*
 * Runs the 5406 Bluetooth screens under Robolectric against the peripheral from
 * StandIns.bleDevice. Each test seeds registers in its map and makes the link with
 * StandIns.connectBle before MainActivity is built. Each read or write the app sends is then
 * looked up in the peripheral's received list as the AT+INVDATA frame that Screen.at builds. Pages
 * are found by fragment type and catalog index, and each step waits for the page's refresh control
 * to be enabled again before the next click.
 */
package com.draradex.localmode.deye_5406_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.view.DeviceListActivity;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmode.deye_5406_ble.view.params.ParamsFragment;
import com.draradex.localmode.deye_5406_ble.view.params.ParamsItemListFragment;
import com.draradex.localmode.deye_5406_ble.view.realtime.RealtimeItemListFragment;
import com.draradex.localmode.deye_5406_wifi.Screen;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.ble.Peripheral;

/**
 * Deye 5406 over Bluetooth as LocalModeHelper starts it (extra "deviceSN"), over the link the
 * connect screen made to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Closes the screens the test opened before the adapter is reset.
        StandIns.closeScreens();
        // Sets Robolectric's shadow adapter back to enabled, so the next test starts with
        // Bluetooth on whatever this one did to it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void decliningTheBluetoothPromptOfTheDeviceListDoesNotAskAgain() {
        // The device must exist with the same serial as the intent extra for the device list to
        // have something to connect to.
        StandIns.bleDevice("2309123456", 0x5406);
        // Null is the result the test name ties to the prompt not being shown a second time after
        // it is declined.
        assertNull(StandIns.declineBluetoothPrompt(DeviceListActivity.class,
                new Intent().putExtra("deviceSN", "2309123456")));
    }

    @Test
    public void realTimeAndParametersHideByTheirConditionsAndAWriteReachesTheDevice() {
        Peripheral device = StandIns.bleDevice("2309123456", 0x5406);
        // 2305 is expected on screen as "230.5V": tenths of a volt.
        device.registers.put(0x0049, 2305);
        // three phase: of the two IGBT items only A shows
        device.registers.put(0x0012, 0x0003);
        // 950 is expected as "-5.0℃" for IGBT Temperature A, which matches (950 − 1000) / 10.
        device.registers.put(0x005A, 950);
        // Bits 0 and 1 set, expected as "F01,F02".
        device.registers.put(0x0067, 0x0003);
        // Active Power Percentage starts at 80, shown as "80%", before the write changes it to 50.
        device.registers.put(0x0029, 80);
        device.registers.put(0x0033, 0);
        // The link must exist before the activity is built, because the screen reads as soon as it
        // is set up.
        StandIns.connectBle(device);
        // The third argument true selects Bluetooth; the 5411 test passes "ble".equals(channel) in
        // the same place.
        Intent intent = AppStart.localMode("5406", "2309123456", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        View grid = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment) == 0);
        assertEquals("230.5V", Screen.value(grid, "Grid Voltage", "230.5V"));
        // Modbus read (function 03) of 15 registers from 0x0049, framed with its CRC as the app
        // sends it.
        assertTrue(device.received.contains(Screen.at("01030049000F")));
        // Waiting for the refresh control to be enabled again keeps the catalog click from landing
        // while this page is still reading.
        StandIns.waitUntil(() -> grid.findViewById(R.id.lyRefresh).isEnabled());
        Screen.click(activity.findViewById(R.id.lvCatalogList), 3);
        View info = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment) == 3);
        assertEquals("-5.0℃", Screen.value(info, "IGBT Temperature A", "-5.0℃"));
        assertEquals("F01,F02", Screen.value(info, "Fault", "F01,F02"));
        // The one-register read of 0x0012 is the phase condition that decides which IGBT item is
        // listed.
        assertTrue(device.received.contains(Screen.at("010300120001")));
        // Sixteen rows remain once the B item is hidden.
        assertEquals(16, Screen.titles(info).size());
        assertFalse(Screen.titles(info).contains("IGBT Temperature B"));
        StandIns.waitUntil(() -> info.findViewById(R.id.lyRefresh).isEnabled());

        // Position 1 of the tab list is the parameters tab.
        Screen.click(activity.findViewById(R.id.lvTablist), 1);
        View basic = Screen.page(activity, ParamsItemListFragment.class, fragment -> catalog(fragment) == 0);
        assertEquals("80%", Screen.value(basic, "Active Power Percentage", "80%"));
        StandIns.waitUntil(() -> basic.findViewById(R.id.lyRefresh).isEnabled());
        // Clicking the row opens the edit dialog; the latest dialog is the one it opened.
        Screen.row(basic, "Active Power Percentage").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("50");
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("50%", Screen.value(basic, "Active Power Percentage", "50%"));
        assertEquals("Setting succeeded", ShadowToast.getTextOfLatestToast());
        // The peripheral stored the written value, so the write went through and was not only
        // shown.
        assertEquals(50, (int) device.registers.get(0x0029));
        // Function 0x10 writes one register (0x0001, 2 bytes) at 0x0029 with 0x0032 = 50.
        assertTrue(device.received.contains(Screen.at("011000290001020032")));
        StandIns.waitUntil(() -> basic.findViewById(R.id.lyRefresh).isEnabled());

        // register 0033 other than 5 leaves only the first protection item
        Screen.click(Screen.page(activity, ParamsFragment.class, fragment -> true).findViewById(R.id.lvCatalogList), 3);
        // Catalog 3 of the parameters is the protection page.
        View protection = Screen.page(activity, ParamsItemListFragment.class, fragment -> catalog(fragment) == 3);
        // Register 0x0033 = 0 is expected to show as "Off".
        assertEquals("Off", Screen.value(protection, "Protection Parameters", "Off"));
        assertEquals(Collections.singletonList("Protection Parameters"), Screen.titles(protection));
        assertTrue(device.received.contains(Screen.at("010300330001")));
    }

    /**
     * Reads the CatalogEntity that each list fragment carries under the "catalog" argument and
     * returns its index, which tells apart the pages that share one fragment class.
     */
    private static int catalog(Fragment fragment) {
        return ((CatalogEntity) fragment.getArguments().getSerializable("catalog")).getIndex();
    }
}
