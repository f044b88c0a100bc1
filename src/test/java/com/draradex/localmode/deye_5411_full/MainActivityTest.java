/*
 * Runs the 5411 screens over both channels with one body, screens(), fed the chosen device's
 * register map, its received list and the function that frames a request for that channel
 * (Screen.v5 for Wi-Fi, Screen.at for Bluetooth). The body checks the overview's production
 * figures, run status, work mode and battery flow legend. It then checks the real-time battery
 * page, and a battery-type write that changes which parameter rows are listed. A separate test
 * reads the battery state of charge from a reply split in two.
 */
package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draradex.localmode.deye_5406_wifi.Screen;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.params.ParamsItemListFragment;
import com.draradex.localmode.deye_5411_full.view.realtime.RealtimeItemListFragment;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import standin.ble.Peripheral;
import standin.logger.Logger;

/**
 * Deye 5411 as LocalModeHelper starts it over Wi-Fi and over Bluetooth (extras "deviceSN" and
 * "communicateChannel"): overview, real time and parameters against the device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Closes screens, then stops the logger even after the Bluetooth test.
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void overviewRealTimeAndParametersOverWifi() throws Exception {
        Logger logger = StandIns.startLogger();
        // Wi-Fi's first read is 0x17 = 23 registers from 0x0002.
        screens("wifi", logger.registers, logger.received, Screen::v5, "010300020017");
    }

    @Test
    public void overviewRealTimeAndParametersOverBluetooth() {
        Peripheral device = StandIns.bleDevice("2309123456", 0x5411);
        StandIns.connectBle(device);
        // Over Bluetooth the first read is a single register at 0x0002, so the two channels split
        // their reads differently.
        screens("ble", device.registers, device.received, Screen::at, "010300020001");
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() throws Exception {
        Logger logger = StandIns.startLogger();
        // With splitReplies set, the logger sends each reply in two parts, per the test name.
        logger.splitReplies = 100;
        // the state of charge lies in the second half of its reply
        logger.setRegisters(0x024B, 80);
        Intent intent = AppStart.localMode("5411", "1234567890", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FlowDiagramGroup flow = activity.findViewById(R.id.flowViewGroup);
        StandIns.waitUntil(() -> {
            // The bottom-left legend of the flow diagram is the battery; it can be null until the
            // render has laid out its legends.
            FlowLegend battery = flow.getFlowDiagram().getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
            return battery != null && "80%".equals(battery.getSubValue());
        });
    }

    /**
     * Runs the three screens over the channel, whose device keeps the registers and records the
     * requests (as the frame function writes them).
     */
    private static void screens(String channel, Map<Integer, Integer> registers, List<String> received,
                                Function<String, String> frame, String firstRead) {
        // 123 is expected as "12.30kWh", day production in tenths of a kWh.
        registers.put(0x0210, 123);
        // 12345 tenths is 1234.5 kWh, expected as "1.23MWh".
        registers.put(0x0211, 12345);
        registers.put(0x0150, 2);
        registers.put(0x0002, 1);
        registers.put(0x0228, 1);
        // 80 is expected as "80%" in both the battery legend and the SOC row.
        registers.put(0x024B, 80);
        // 1250 is expected as "25.0℃", which matches (1250 − 1000) / 10.
        registers.put(0x024C, 1250);
        // -1500 is stored as its unsigned 16-bit form 64036; read back as signed it is -1500 W,
        // expected as -1.5 kW in the legend.
        registers.put(0x024E, -1500 & 0xFFFF);
        // lead-acid battery by capacity, no inquiry, grid not always on
        registers.put(0x0062, 0);
        registers.put(0x006F, 1);
        // true selects Bluetooth, the same flag the 5406 tests pass.
        Intent intent = AppStart.localMode("5411", "1234567890", "ble".equals(channel));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TextView dayProduction = activity.findViewById(R.id.tvDayGen);
        // Day production is the first value to wait for; the other overview fields are checked
        // after it without waiting.
        StandIns.waitUntil(() -> "12.30kWh".contentEquals(dayProduction.getText()));
        assertEquals("1.23MWh", ((TextView) activity.findViewById(R.id.tvTotalGen)).getText().toString());
        assertEquals("Normal", ((TextView) activity.findViewById(R.id.tvRunStatus)).getText().toString());
        assertEquals("On Grid", ((TextView) activity.findViewById(R.id.tvWorkMode)).getText().toString());
        FlowLegend battery = ((FlowDiagramGroup) activity.findViewById(R.id.flowViewGroup)).getFlowDiagram().getRender()
                .getFlowLegendByPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
        assertEquals(-1.5, battery.getValue(), 0);
        assertEquals("kW", battery.getUnit());
        assertEquals("80%", battery.getSubValue());
        // The channel's first read, framed as that channel sends it.
        assertTrue(received.contains(frame.apply(firstRead)));
        // Before the register changes, the pull-to-refresh must have stopped and the last read of
        // the round must have been seen: 9 registers from 0x02BC over Wi-Fi, 4 from 0x02C1 over
        // Bluetooth.
        StandIns.waitUntil(() -> !activity.findViewById(R.id.srOver).isActivated()
                && received.contains(frame.apply(channel.equals("wifi") ? "010302BC0009" : "010302C10004")));
        // 456 should then show as "45.60kWh", which only a new read triggered by the refresh click
        // can bring.
        registers.put(0x0210, 456);
        activity.findViewById(R.id.ivRefresh).performClick();
        StandIns.waitUntil(() -> "45.60kWh".contentEquals(dayProduction.getText()));

        // Position 1 of the tab list is real time, and position 2 below is parameters.
        Screen.click(activity.findViewById(R.id.lvTablist), 1);
        View battery0 = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment) == 0);
        assertEquals("80%", Screen.value(battery0, "SOC", "80%"));
        assertEquals("25.0℃", Screen.value(battery0, "Temperature- Battery", "25.0℃"));
        assertEquals("Charging", Screen.value(battery0, "Battery Status", "Charging"));

        Screen.click(activity.findViewById(R.id.lvTablist), 2);
        View settings = Screen.page(activity, ParamsItemListFragment.class, fragment -> catalog(fragment) == 0);
        assertEquals("Lead-acid Capacity", Screen.value(settings, "Battery Type", "Lead-acid Capacity"));
        StandIns.waitUntil(() -> settings.findViewById(R.id.lyRefresh).isEnabled());
        // With the battery type set to lead-acid by capacity, Battery Parameter 12 is listed and
        // 11 is not.
        assertTrue(Screen.titles(settings).contains("Battery Parameter 12"));
        assertFalse(Screen.titles(settings).contains("Battery Parameter 11"));
        // Single-register read of 0x0082 issued by the settings page.
        assertTrue(received.contains(frame.apply("010300820001")));

        Screen.row(settings, "Battery Type").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Option 2 of the dialog's list is the one expected to show as "Lithium".
        Screen.click(dialog.findViewById(R.id.lvOptions), 2);
        dialog.findViewById(R.id.tvConfirm).performClick();
        // the two registers of 0062 go as two single writes, then the list reloads
        assertEquals("Lithium", Screen.value(settings, "Battery Type", "Lithium"));
        assertEquals("Setting succeeded", ShadowToast.getTextOfLatestToast());
        // Writes of 1 to 0x0062 and 0x006F, each a separate function 0x10 frame of one register.
        assertTrue(received.contains(frame.apply("011000620001020001")));
        assertTrue(received.contains(frame.apply("0110006F0001020001")));
        // The device stored the new battery type, so the write reached it.
        assertEquals(1, (int) registers.get(0x0062));
        // After the reload, the rows swap: 11 appears and 12 goes.
        StandIns.waitUntil(() -> Screen.titles(settings).contains("Battery Parameter 11"));
        assertFalse(Screen.titles(settings).contains("Battery Parameter 12"));
    }

    /**
     * Returns the index of the CatalogEntity under the fragment's "catalog" argument, used to pick
     * the page among fragments of the same class.
     */
    private static int catalog(Fragment fragment) {
        return ((CatalogEntity) fragment.getArguments().getSerializable("catalog")).getIndex();
    }
}
