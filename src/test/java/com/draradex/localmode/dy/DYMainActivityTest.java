/*
 * Drives the 5407 Wi-Fi screen end to end against the test logger. Registers are seeded before
 * DYMainActivity is built from AppStart.localMode. The overview, real-time and parameters pages
 * are then checked through the ItemRows helpers page, value, row and selectDirectory. The first
 * test also confirms a write: picking a battery type in the options dialog changes two registers,
 * and the new value is read back. The second test makes the logger split its replies and checks a
 * value that lies in the later part. A logger is started for each test and stopped in tearDown
 * after the screens are closed.
 */
package com.draradex.localmode.dy;

import static com.draradex.localmode.dy.ItemRows.page;
import static com.draradex.localmode.dy.ItemRows.row;
import static com.draradex.localmode.dy.ItemRows.selectDirectory;
import static com.draradex.localmode.dy.ItemRows.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmode.dy.view.overview.OverviewFragment;
import com.draradex.localmode.dy.view.parameters.ParametersFragment;
import com.draradex.localmode.dy.view.realtime.RealTimeFragment;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.Logger;

/**
 * Deye 5407 over Wi-Fi as LocalModeHelper starts it (extra "device"), against the logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DYMainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void overviewRealTimeAlarmAndBatteryTypeWrite() {
        // Register 59 = 2 is expected to show as run status "Normal".
        logger.setRegisters(59, 2);
        logger.setRegisters(108, 123);
        logger.setRegisters(184, 85);
        // -2000 here appears on the battery legend as 2.0 with unit kW, that is 2000 / 1000 with
        // the sign not shown in the value.
        logger.setRegisters(190, -2000);
        logger.setRegisters(109, 2305);
        logger.setRegisters(186, 1500);
        // alarm word 0x65, bit 1
        logger.setRegisters(101, 0x0002);
        // battery type: 200 = 0 and 213 = 1
        logger.setRegisters(213, 1);
        Intent intent = AppStart.localMode("5407", "2309123456", false);
        // setup() takes the activity through create, start and resume, so the first overview read
        // starts right away.
        DYMainActivity activity = Robolectric.buildActivity(DYMainActivity.class, intent).setup().get();

        View overview = page(activity, OverviewFragment.class);
        // Reads are asynchronous, so the test polls. Register 108 = 123 shows as "12.30kWh", that
        // is 123 × 0.1 with two decimals.
        StandIns.waitUntil(() -> "12.30kWh".equals(text(overview, R.id.tvDayGen)));
        assertEquals("Normal", text(overview, R.id.tvRunStatus));
        FlowLegend battery = ((FlowDiagramGroup) overview.findViewById(R.id.flowViewGroup)).getFlowDiagram()
                .getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
        assertEquals(2.0, battery.getValue(), 0);
        assertEquals("kW", battery.getUnit());
        assertEquals("85%", battery.getSubValue());
        // the V5 frame of the first overview read: SN 2309123456 little-endian, 01 03 003B 006F
        assertTrue(logger.received.contains("A5170010450000806DA2890200000000000000000000000000000103003B006F742BD315"));

        activity.findViewById(R.id.lyRealTime).performClick();
        View realTime = page(activity, RealTimeFragment.class);
        // Register 109 = 2305 shows as 230.5V and register 186 = 1500 as 1500W.
        assertEquals("230.5V", value(realTime, "PV1 Voltage", "230.5V"));
        assertEquals("1500W", value(realTime, "PV1 Power", "1500W"));
        // Directory 5 holds the fault item, whose text comes from bit 1 of register 101 set above.
        selectDirectory(realTime, 5);
        assertEquals("F02 DC insulation failure", value(realTime, "Fault Information", "F02 DC insulation failure"));

        activity.findViewById(R.id.lyParameters).performClick();
        View parameters = page(activity, ParametersFragment.class);
        assertEquals("Lithium (voltage)", value(parameters, "Battery Type", "Lithium (voltage)"));
        row(parameters, "Battery Type").findViewById(R.id.layoutItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.lvOptions);
        // Position 2 of the option list is the "Lithium (capacity)" entry; the position is also
        // passed as the row id.
        options.performItemClick(options, 2, 2);
        // The positive button starts the write; the assertions below wait for the value read back.
        dialog.findViewById(R.id.tvPositive).performClick();

        // "Lithium (capacity)" is written as 200 = 1, then 213 = 1, and read back
        assertEquals("Lithium (capacity)", value(parameters, "Battery Type", "Lithium (capacity)"));
        assertEquals(1, logger.register(200));
        assertEquals(1, logger.register(213));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        // Makes the logger send each reply in two parts, so the screen has to join them before it
        // can parse the frame.
        logger.splitReplies = 100;
        // PV1 power lies in the second half of its reply
        logger.setRegisters(186, 1500);
        Intent intent = AppStart.localMode("5407", "2309123456", false);
        DYMainActivity activity = Robolectric.buildActivity(DYMainActivity.class, intent).setup().get();
        activity.findViewById(R.id.lyRealTime).performClick();
        assertEquals("1500W", value(page(activity, RealTimeFragment.class), "PV1 Power", "1500W"));
    }

    /**
     * Reads the shown text of a TextView on the given page by its id.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
