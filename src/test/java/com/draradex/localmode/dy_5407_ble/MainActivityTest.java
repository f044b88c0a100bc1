/*
 * Runs the 5407 screens over Bluetooth. A Peripheral from StandIns.bleDevice holds the registers
 * and records each command it receives as an "AT+INVDATA=..." string. connectBle links it before
 * MainActivity starts with the Bluetooth flag set, and tabs are switched by position in lvTabList.
 * The first test checks that declining the enable prompt of DeviceListActivity does not bring the
 * prompt back. The second checks the overview, real-time and parameters pages, then writes the
 * battery type. tearDown switches the adapter back on so the next test starts with Bluetooth
 * enabled.
 */
package com.draradex.localmode.dy_5407_ble;

import static com.draradex.localmode.dy.ItemRows.click;
import static com.draradex.localmode.dy.ItemRows.page;
import static com.draradex.localmode.dy.ItemRows.row;
import static com.draradex.localmode.dy.ItemRows.selectDirectory;
import static com.draradex.localmode.dy.ItemRows.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.localmode.dy_5407_ble.view.DeviceListActivity;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmode.dy_5407_ble.view.overview.OverviewFragment;
import com.draradex.localmode.dy_5407_ble.view.parameters.ParametersFragment;
import com.draradex.localmode.dy_5407_ble.view.realtime.RealTimeFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ble.Peripheral;

/**
 * Deye 5407 over Bluetooth as LocalModeHelper starts it (extra "device"), over the link the connect
 * screen made to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        StandIns.closeScreens();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void decliningTheBluetoothPromptOfTheDeviceListDoesNotAskAgain() {
        StandIns.bleDevice("2309123456", 0x5407);
        // declineBluetoothPrompt returns null here when no second prompt follows the declined one.
        assertNull(StandIns.declineBluetoothPrompt(DeviceListActivity.class,
                new Intent().putExtra("device", "2309123456")));
    }

    @Test
    public void overviewRealTimeAlarmAndBatteryTypeWrite() {
        Peripheral device = StandIns.bleDevice("2309123456", 0x5407);
        // 59 = 4 is expected to show as "Fault", and 85 = 4567 as "456.70kWh", that is 4567 × 0.1.
        device.registers.put(59, 4);
        device.registers.put(85, 4567);
        device.registers.put(109, 2305);
        // alarm word 106, bit 3
        device.registers.put(106, 0x0008);
        // 200 = 1 together with 213 = 1 is the pair the parameters page shows as "Lithium
        // (capacity)".
        device.registers.put(200, 1);
        device.registers.put(213, 1);
        // The link is made before the activity is built, so the screen reads over an already open
        // connection.
        StandIns.connectBle(device);
        Intent intent = AppStart.localMode("5407", "2309123456", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        View overview = page(activity, OverviewFragment.class);
        StandIns.waitUntil(() -> "456.70kWh".equals(text(overview, R.id.tvTotalUse)));
        assertEquals("Fault", text(overview, R.id.tvRunStatus));
        // The first overview read goes out as one AT command with this exact frame.
        assertTrue(device.received.contains("AT+INVDATA=8,0103003B0001F5C7"));

        // Tab position 1 is the real-time page and position 2 the parameters page.
        click(activity.findViewById(R.id.lvTabList), 1);
        View realTime = page(activity, RealTimeFragment.class);
        assertEquals("230.5V", value(realTime, "PV1 Voltage", "230.5V"));
        selectDirectory(realTime, 5);
        assertEquals("W20 Parallel communication lost",
                value(realTime, "Fault Information", "W20 Parallel communication lost"));

        // Waiting for the refresh control to unlock means the real-time reads are done before the
        // parameters page starts reading over the same link.
        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());
        click(activity.findViewById(R.id.lvTabList), 2);
        View parameters = page(activity, ParametersFragment.class);
        assertEquals("Lithium (capacity)", value(parameters, "Battery Type", "Lithium (capacity)"));
        row(parameters, "Battery Type").findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.lvOptions);
        // Position 3 of the option list is "No battery".
        options.performItemClick(options, 3, 3);
        dialog.findViewById(R.id.tvPositive).performClick();

        // "No battery" is written as 200 = 0, then 213 = 2, and read back
        assertEquals("No battery", value(parameters, "Battery Type", "No battery"));
        assertEquals(0, (int) device.registers.get(200));
        assertEquals(2, (int) device.registers.get(213));
        // The single-register write of 213 = 2 must have reached the device as this exact command.
        assertTrue(device.received.contains("AT+INVDATA=11,011000D500010200023454"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
