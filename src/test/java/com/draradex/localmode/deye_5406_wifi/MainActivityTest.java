/*
 * Runs the 5406 Wi-Fi screens against the logger from StandIns.startLogger, reached over TCP. A
 * test seeds registers with setRegisters and builds MainActivity for serial 1234567890. It then
 * checks what the pages show and which V5 frames, built by Screen.v5, the logger received. Beyond
 * the main pass over real time and a parameter write, one test has each reply arrive in two parts.
 * Another stands up a socket that accepts connections but never answers, to show the screen
 * unlocks once the read gives up.
 */
package com.draradex.localmode.deye_5406_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.view.MainActivity;
import com.draradex.localmode.deye_5406_wifi.view.params.ParamsItemListFragment;
import com.draradex.localmode.deye_5406_wifi.view.realtime.RealtimeItemListFragment;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.logger.Logger;

/**
 * Deye 5406 over Wi-Fi as LocalModeHelper starts it (extra "deviceSN"), against the logger
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Screens are closed before the logger stops, so no read is still running when the logger
        // goes away.
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeHidesByRegister0012AndAParameterWriteReachesTheLogger() throws Exception {
        // Each test starts its own logger, and tearDown stops it.
        Logger logger = StandIns.startLogger();
        logger.setRegisters(0x0049, 2305);
        // High word 0x0001 and low word 0x0002 make 65538, shown as "6553.8W" in tenths of a watt;
        // with the words swapped it would be 13107.3W.
        logger.setRegisters(0x0056, 0x0001, 0x0002);
        // single phase: of the two IGBT items only B shows
        logger.setRegisters(0x0012, 0x0001);
        // 0x005A = 1200 and 0x005B = 1350; only B is listed, as (1350 − 1000) / 10 = 35.0℃.
        logger.setRegisters(0x005A, 1200, 1350);
        // Warnings at 0x0065–0x0066: bit 0 gives W01 and bit 15 of the second word gives W32.
        // Faults at 0x0067–0x006A: bit 15 of the fourth word gives F64.
        logger.setRegisters(0x0065, 0x0001, 0x8000, 0, 0, 0, 0x8000);
        logger.setRegisters(0x0029, 80);
        // false selects Wi-Fi; Screen.v5 builds its frames for serial 1234567890, so the serial
        // here must match for the received checks to find them.
        Intent intent = AppStart.localMode("5406", "1234567890", false);
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();

        View grid = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment.getArguments().getSerializable("catalog")) == 0);
        assertEquals("230.5V", Screen.value(grid, "Grid Voltage", "230.5V"));
        assertEquals("6553.8W", Screen.value(grid, "Output Power", "6553.8W"));
        // Read of 15 registers from 0x0049, wrapped in the V5 frame the logger receives.
        assertTrue(logger.received.contains(Screen.v5("01030049000F")));
        StandIns.waitUntil(() -> grid.findViewById(R.id.lyRefresh).isEnabled());

        Screen.click(activity.findViewById(R.id.lvCatalogList), 3);
        View device = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment.getArguments().getSerializable("catalog")) == 3);
        assertEquals("35.0℃", Screen.value(device, "IGBT Temperature B", "35.0℃"));
        assertEquals("W01,W32", Screen.value(device, "Warning", "W01,W32"));
        assertEquals("F64", Screen.value(device, "Fault", "F64"));
        assertFalse(Screen.titles(device).contains("IGBT Temperature A"));
        // The single-register read of 0x0012 is the phase condition behind the hidden IGBT item.
        assertTrue(logger.received.contains(Screen.v5("010300120001")));
        StandIns.waitUntil(() -> device.findViewById(R.id.lyRefresh).isEnabled());
        // the hidden item comes from the catalog as loaded on each resume: condition and four reads again
        int sent = logger.received.size();
        controller.pause().resume();
        // Waiting on both the count and the refresh control means the values below come from the
        // reads after the resume.
        StandIns.waitUntil(() -> logger.received.size() == sent + 5 && device.findViewById(R.id.lyRefresh).isEnabled());
        assertEquals("35.0℃", Screen.value(device, "IGBT Temperature B", "35.0℃"));
        // The same sixteen rows as before the resume, so the hidden item stays hidden after
        // reloading.
        assertEquals(16, Screen.titles(device).size());

        Screen.click(activity.findViewById(R.id.lvTablist), 1);
        View basic = Screen.page(activity, ParamsItemListFragment.class, fragment -> catalog(fragment.getArguments().getSerializable("catalog")) == 0);
        assertEquals("80%", Screen.value(basic, "Active Power Percentage", "80%"));
        StandIns.waitUntil(() -> basic.findViewById(R.id.lyRefresh).isEnabled());
        Screen.row(basic, "Active Power Percentage").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etValue)).setText("50");
        dialog.findViewById(R.id.tvConfirm).performClick();

        assertEquals("50%", Screen.value(basic, "Active Power Percentage", "50%"));
        assertEquals("Setting succeeded", ShadowToast.getTextOfLatestToast());
        // The logger's register holds 50, so the write reached it.
        assertEquals(50, logger.register(0x0029));
        // Function 0x10 write of one register at 0x0029 with value 0x0032 = 50.
        assertTrue(logger.received.contains(Screen.v5("011000290001020032")));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() throws Exception {
        Logger logger = StandIns.startLogger();
        // With splitReplies set, the logger sends each reply in two parts, per the test name.
        logger.splitReplies = 100;
        // the output power lies in the second half of its reply
        logger.setRegisters(0x0056, 0x0001, 0x0002);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                AppStart.localMode("5406", "1234567890", false)).setup().get();
        View grid = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment.getArguments().getSerializable("catalog")) == 0);
        // Only a reply read whole yields 65538, shown as "6553.8W", from the two words at 0x0056.
        assertEquals("6553.8W", Screen.value(grid, "Output Power", "6553.8W"));
    }

    @Test
    public void aLoggerThatNeverAnswersUnlocksTheScreenAfterTheReadTimeout() throws Exception {
        // the logger takes the connection and the request but sends nothing back
        List<Socket> held = new CopyOnWriteArrayList<>();
        // Takes port 8899 on the host named by the logger.host property, where the app connects,
        // with a backlog of 50.
        try (ServerSocket silent = new ServerSocket(8899, 50, InetAddress.getByName(System.getProperty("logger.host")))) {
            // Accepts on a background thread; closing the server socket at the end of the try
            // makes accept throw and ends the loop.
            Logger.thread(() -> {
                try {
                    while (true) {
                        // Accepted sockets are kept open and never written, so the app's read
                        // waits with no reply instead of seeing the connection close.
                        held.add(silent.accept());
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    AppStart.localMode("5406", "1234567890", false)).setup().get();
            View grid = Screen.page(activity, RealtimeItemListFragment.class, fragment -> catalog(fragment.getArguments().getSerializable("catalog")) == 0);
            // The screen must have connected before the test waits for the unlock, or an enabled
            // control could mean the read never started.
            StandIns.waitUntil(() -> !held.isEmpty());
            // The refresh control turning enabled again shows the read timed out and released the
            // screen.
            StandIns.waitUntil(() -> grid.findViewById(R.id.lyRefresh).isEnabled());
        } finally {
            // Closing the server socket does not close the sockets it accepted, so each is closed
            // here.
            for (Socket socket : held) {
                socket.close();
            }
        }
    }

    /**
     * Takes the "catalog" argument as an Object and returns the index of the CatalogEntity it
     * holds.
     */
    private static int catalog(Object catalog) {
        return ((CatalogEntity) catalog).getIndex();
    }
}
