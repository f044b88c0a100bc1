/*
 * Runs the sensor 1214 local-mode MainActivity under Robolectric, over Wi-Fi against a logger from
 * StandIns and over Bluetooth against a Peripheral. It checks the real-time rows, the Modbus
 * frames received, the DebugLogger log and a parameter write made behind the password dialog.
 * setUp starts the logger, points the WiFiTask singleton at it, clears DebugLogger's shared lists
 * and seeds registers; tearDown closes the screens and stops the logger. Rows are found by walking
 * the view tree for a tv_title with the wanted text and reading tv_value from the title's parent.
 * Replies arrive asynchronously, so each check first polls through StandIns.waitUntil.
 */
package com.draradex.local.module.kstar_1214;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.local.module.kstar_1214.view.MainActivity;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.communication.WiFiTask;
import com.draradex.solar.baselib.entity.DebugLogger;
import com.draradex.solar.baselib.view.TestDebugActivity;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.ble.Peripheral;
import standin.logger.Logger;

@RunWith(RobolectricTestRunner.class)
public class KstarLocalModeTest {

    private Logger logger;

    @Before
    public void setUp() throws Exception {
        // A fresh logger for each test, so registers and received frames never carry over from an
        // earlier test.
        logger = StandIns.startLogger();
        // WiFiTask.INSTANCE outlives a single test, so host and port are set again for each new
        // logger; the host is read from the "logger.host" system property, which the test run must
        // set.
        WiFiTask.INSTANCE.setHost(System.getProperty("logger.host"));
        WiFiTask.INSTANCE.setPort(logger.port);
        // the app's start initialises ARouter, which BaseMainActivity uses
        ARouter.init(RuntimeEnvironment.getApplication());
        // DebugLogger keeps sends and replies across tests; without this clearing, the Wi-Fi
        // test's startsWith check would see frames from an earlier test.
        DebugLogger.INSTANCE.getSends().clear();
        DebugLogger.INSTANCE.getReplys().clear();
        // model code 0x0A (10 kW, PV1-PV2) in the low byte of 0BD6, work mode 1 in the high byte
        logger.setRegisters(0x0BD6, 0x010A, 2305);
        // 0BDC = 0x0100 is the value the Alarms row shows as "Grid over-voltage".
        logger.setRegisters(0x0BDC, 0x0100);
        // grid standard 1 (Germany) of the inverter info
        logger.setRegisters(0x0BDD, 0x0001);
        // 0BE0 = 3502 and 0BE1 = 812 become "350.2V" (3502 / 10) and "8.12A" (812 / 100).
        logger.setRegisters(0x0BE0, 3502, 812);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    /** As LocalModeHelper starts sensor 1214 over Wi-Fi. */
    private ActivityController<MainActivity> startOverWifi() {
        // The last argument picks Bluetooth (true) or Wi-Fi (false), as startOverBle shows;
        // setup() runs create, start and resume, so the first reads begin before the controller is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, AppStart.localMode("1214", "2306123456", false)).setup();
    }

    /** As LocalModeHelper starts sensor 1214 over Bluetooth. */
    private ActivityController<MainActivity> startOverBle() {
        return Robolectric.buildActivity(MainActivity.class, AppStart.localMode("1214", "2306123456", true)).setup();
    }

    @Test
    public void wifiRealTimeListShowsValuesFromTheLoggerAndTheDebugLog() {
        ActivityController<MainActivity> controller = startOverWifi();
        Activity activity = controller.get();

        // Only the first row is waited for; the other rows come from the same 90-register reply,
        // so they are asserted straight away.
        waitFor(() -> "350.2V".equals(value(activity, "PV1 voltage")));
        assertEquals("On-grid", value(activity, "Work mode"));
        assertEquals("230.5V", value(activity, "Grid voltage"));
        assertEquals("Grid over-voltage", value(activity, "Alarms"));
        assertEquals("8.12A", value(activity, "PV1 current"));
        // the model probe at 0BD6 with function 04, then the list's command group
        assertTrue(logger.received.stream().anyMatch(frame -> frame.contains("01040BD60001")));
        assertTrue(logger.received.stream().anyMatch(frame -> frame.contains("01040BD6005A")));

        // Opened after the reads, TestDebugActivity shows DebugLogger's content in tv_logger, so
        // the log must begin with the list's command and not with the probe.
        Activity debug = Robolectric.buildActivity(TestDebugActivity.class).setup().get();
        String log = ((TextView) debug.findViewById(R.id.tv_logger)).getText().toString();
        assertTrue(log, log.startsWith("send:01040BD6005A"));
        assertTrue(log, log.contains("register:0BD7\t\tvalue:0901"));
        controller.pause().stop().destroy();
    }

    /**
     * Passes only if the client joins the two parts of a reply before parsing, since PV1 voltage
     * sits inside the reply.
     */
    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        logger.splitReplies = 100;
        ActivityController<MainActivity> controller = startOverWifi();
        waitFor(() -> "350.2V".equals(value(controller.get(), "PV1 voltage")));
        controller.pause().stop().destroy();
    }

    @Test
    public void bluetoothRealTimeListShowsValuesFromTheDevice() {
        Peripheral device = StandIns.bleDevice("2306123456", 0x1214);
        // 0x000A is the same model code with work mode 0 in the high byte, shown as "Standby".
        device.registers.put(0x0BD6, 0x000A);
        // 0BD7 = 2298 is shown as "229.8V", and 0BE1 = 1005 below as "10.05A" (1005 / 100).
        device.registers.put(0x0BD7, 2298);
        device.registers.put(0x0BE1, 1005);
        StandIns.connectBle(device);
        ActivityController<MainActivity> controller = startOverBle();
        Activity activity = controller.get();

        waitFor(() -> "10.05A".equals(value(activity, "PV1 current")));
        assertEquals("Standby", value(activity, "Work mode"));
        assertEquals("229.8V", value(activity, "Grid voltage"));
        // Over Bluetooth the frame goes inside an AT+INVDATA command with its check bytes; the
        // probe is matched whole, and the list's group is matched by prefix only.
        assertTrue(device.received.contains("AT+INVDATA=8,01040BD60001D216"));
        assertTrue(device.received.stream().anyMatch(text -> text.startsWith("AT+INVDATA=8,01040BD6005A")));
        controller.pause().stop().destroy();
    }

    @Test
    public void parameterWriteBehindThePasswordChangesTheRegisterAndTheListReloads() {
        // Power limit seeded at 0C60, outside the 0BD6..0C2F real-time group, and shown as "80%".
        logger.setRegisters(0x0C60, 80);
        ActivityController<MainActivity> controller = startOverWifi();
        MainActivity activity = controller.get();
        waitFor(() -> value(activity, "Grid voltage") != null);

        // Tab 1 opens the password dialog; idling the main looper lets it show before
        // getLatestDialog picks it up.
        activity.getMBinding().layoutTab.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_pwd)).setText("999999");
        password.findViewById(R.id.tv_confirm).performClick();
        // Parameter rows appear only after the password is accepted and the parameter list has
        // been read.
        waitFor(() -> "80%".equals(value(activity, "Power limit")));
        assertEquals("Germany", value(activity, "Grid standard"));

        ((View) find(activity.getWindow().getDecorView(), "Power limit").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // The input dialog opens prefilled with the row's current raw value.
        assertEquals("80", ((EditText) input.findViewById(R.id.et_value)).getText().toString());
        ((EditText) input.findViewById(R.id.et_value)).setText("65");
        input.findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> "65%".equals(value(activity, "Power limit")));
        // The register changed in the logger and the frame holds function 06 at 0C60 with value
        // 0x0041 = 65; the wait above shows the list was read again.
        assertEquals(65, logger.register(0x0C60));
        assertTrue(logger.received.stream().anyMatch(frame -> frame.contains("01060C600041")));
        controller.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier condition) {
        StandIns.waitUntil(condition);
    }

    /** The value shown in the list row with this title, or null while no such row is laid out. */
    static String value(Activity activity, String title) {
        // Searches the whole decor view, so any visible screen or tab can match.
        TextView titleView = find(activity.getWindow().getDecorView(), title);
        if (titleView == null) {
            return null;
        }
        // Relies on the title and tv_value sharing the same parent row.
        View row = (View) titleView.getParent();
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    static TextView find(View view, String title) {
        // A match needs the tv_title id, a TextView and the exact text; contentEquals compares
        // against the CharSequence without building a String.
        if (view.getId() == R.id.tv_title && view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order, so when two rows share a title the first one laid out wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
