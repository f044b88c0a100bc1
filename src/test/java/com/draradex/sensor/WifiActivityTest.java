package com.draradex.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.draradex.configlib.Phone;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.Logger;

/**
 * The sensor code over Wi-Fi, with the screen started by NavigationModule.startLocalMode
 * (connectMode 1); the query that answers runs in com.taltafen.LocalModeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() throws Exception {
        Logger logger = StandIns.startLogger();
        // Each reply goes out as its first half, then the rest 100 ms later, so the screen must
        // join two reads into one reply.
        logger.splitReplies = 100;
        logger.sensorCode = 0x8401;
        Phone.onWifi("AP_2309123456");
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class, AppStart.localModeWifi("2309123456")).setup().get();
        activity.findViewById(R.id.tvNext).performClick();
        // The reply comes from logger threads, so the main looper runs 10 ms of its clock at a
        // time, failing after 10 s of real time.
        StandIns.waitUntil(activity::isFinishing);
        // The result carries the logger's sensor code 0x8401 as the hex text "8401".
        assertEquals("8401", shadowOf(activity).getResultIntent().getStringExtra("sensor"));
    }

    @Test
    public void nonNumericSerialIsRefusedWithoutAQuery() throws Exception {
        Logger logger = StandIns.startLogger();
        Phone.onWifi("AP_23A9");
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class, AppStart.localModeWifi("23A9")).setup().get();
        assertEquals("AP_23A9", ((TextView) activity.findViewById(R.id.tvWifi)).getText().toString());
        activity.findViewById(R.id.tvNext).performClick();
        // Runs the posted work, so any dialog is shown before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty list means the logger answered no request for this serial.
        assertTrue(logger.received.isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
