/*
 * Runs the AOTAI 3202 MainActivity over Bluetooth against a Peripheral seeded with registers,
 * checking real-time rows across directories, the serial number header, manual refresh, and a
 * power-limit write on the parameters tab. The row helpers page, row, value, click and
 * selectDirectory come from ItemRows. tearDown closes screens and turns the adapter back on after
 * each test. The write is checked by polling for its exact AT+INVDATA frame, then the register and
 * the reloaded row.
 */
package com.draradex.localmode.aotai;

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
import android.widget.TextView;

import com.draradex.localmode.aotai.view.DeviceListActivity;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmode.aotai.view.parameters.ParametersFragment;
import com.draradex.localmode.aotai.view.realTime.RealTimeFragment;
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
 * AOTAI 3202 over Bluetooth as LocalModeHelper starts it (extras "device" and "autoRefreshTime"
 * 0), over the link the connect screen made to the device stand-in.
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
        // The device must exist under this serial before the device list is opened.
        StandIns.bleDevice("2309123456", 0x3202);
        assertNull(StandIns.declineBluetoothPrompt(DeviceListActivity.class,
                new Intent().putExtra("device", "2309123456")));
    }

    @Test
    public void realTimeAlarmSerialNumberRefreshAndPowerLimitWrite() {
        Peripheral device = StandIns.bleDevice("2309123456", 0x3202);
        // Register 1 = 3600 is shown as "360.0V" (3600 / 10).
        device.registers.put(1, 3600);
        // BMS1 alarm, bit 1
        device.registers.put(75, 0x0002);
        // serial number 2309 1234 56
        device.registers.put(1127, 2309);
        device.registers.put(1128, 1234);
        // The high byte 0x38 = 56 gives the last two digits of "2309123456".
        device.registers.put(1129, 0x3800);
        // Register 1056 = 80 is shown as "80%".
        device.registers.put(1056, 80);
        StandIns.connectBle(device);
        Intent intent = AppStart.localMode("3202", "2309123456", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        View realTime = page(activity, RealTimeFragment.class);
        assertEquals("360.0V", value(realTime, "Solar1 Voltage", "360.0V"));
        assertEquals("SN: 2309123456", ((TextView) activity.findViewById(R.id.tvSn)).getText().toString());
        // each read starts with register 87, which decides the rows shown
        assertTrue(device.received.contains("AT+INVDATA=8,01030057000135DA"));
        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());
        // The row can show 361.0V only if the refresh click reads register 1 again.
        device.registers.put(1, 3610);
        activity.findViewById(R.id.ivRefresh).performClick();
        assertEquals("361.0V", value(realTime, "Solar1 Voltage", "361.0V"));

        selectDirectory(realTime, 7);
        assertEquals("1:Over  Voltage", value(realTime, "BMS1 Alarm", "1:Over  Voltage"));
        assertEquals("Over  Voltage", value(realTime, "BMS Alarm and Warning", "Over  Voltage"));
        selectDirectory(realTime, 8);
        assertEquals("2309123456", value(realTime, "Serial Number", "2309123456"));

        StandIns.waitUntil(() -> realTime.findViewById(R.id.layoutRefresh).isEnabled());
        // Waits for the refresh to finish before switching to tab 1, the parameters tab.
        click(activity.findViewById(R.id.lvTabList), 1);
        View parameters = page(activity, ParametersFragment.class);
        assertEquals("80%", value(parameters, "Power Limit", "80%"));
        StandIns.waitUntil(() -> parameters.findViewById(R.id.layoutRefresh).isEnabled());
        // The click goes to the row's layoutItem child.
        row(parameters, "Power Limit").findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("50");
        dialog.findViewById(R.id.tvPositive).performClick();

        // one register: function 06, then the list is read again a second later
        StandIns.waitUntil(() -> device.received.contains("AT+INVDATA=8,01060420003208E5"));
        assertEquals(50, (int) device.registers.get(1056));
        assertEquals("50%", value(parameters, "Power Limit", "50%"));
    }
}
