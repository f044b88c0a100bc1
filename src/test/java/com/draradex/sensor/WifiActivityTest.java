package com.draradex.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.draradex.configlib.Phone;
import com.draradex.sensor.util.TextUtil;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.logger.Logger;

/**
 * The sensor code over Wi-Fi, with the screen started as NavigationModule.startLocalMode starts
 * it (connectMode 1).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    @After
    public void tearDown() {
        StandIns.stopLogger();
    }

    @Test
    public void sensorCodeComesBackFromTheLoggersHotspot() throws Exception {
        Logger logger = StandIns.startLogger();
        logger.sensorCode = 0xB402;
        Phone.onWifi("AP_2309123456");
        WifiActivity activity = start("2309123456");
        assertEquals("AP_2309123456", ((TextView) activity.findViewById(R.id.tvWifi)).getText().toString());

        activity.findViewById(R.id.tvNext).performClick();
        StandIns.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2309123456", result.getStringExtra("collectorSn"));
        assertEquals("B402", result.getStringExtra("sensor"));
        // the query frame: A5, length 35, 10 45, 00 00, SN 2309123456 low byte first, type 01, AT text
        assertTrue(logger.received.get(0).startsWith("A523001045" + "0000" + "806DA289" + "01"));
        assertTrue(logger.received.get(0).contains(Logger.hex("AT+yzapp=214028,read".getBytes())));
    }

    @Test
    public void nonNumericSerialIsRefusedWithoutAQuery() throws Exception {
        Logger logger = StandIns.startLogger();
        Phone.onWifi("AP_23A9");
        WifiActivity activity = start("23A9");
        activity.findViewById(R.id.tvNext).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logger.received.isEmpty());
        assertTrue(!activity.isFinishing());
    }

    private static WifiActivity start(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class)
                .putExtra("sn", sn)
                .putExtra("loggerSSID", TextUtil.formatDeviceName(sn));
        return Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
    }
}
