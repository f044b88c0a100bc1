/*
 * Drives ConnectDeviceActivity under Robolectric. start launches it from a plain host activity
 * through startFrom, then builds it from the intent the host recorded. Each test fakes a Bluetooth
 * device with StandIns and checks the result code and extras the screen set. tearDown closes the
 * screens so none outlives its test.
 */
package com.draradex.apblecomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sensor code over Bluetooth, with the screen started as NavigationModule.startLocalMode
 * starts it (connectMode other than 1, request 12).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    private static final String SN = "2309123456";

    @After
    public void tearDown() {
        StandIns.closeScreens();
    }

    @Test
    public void sensorCodeComesBackOverBluetooth() {
        // Fakes a device with this serial and sensor code 0x3202, which the screen returns as the
        // text "3202".
        StandIns.bleDevice(SN, 0x3202);
        ConnectDeviceActivity activity = start(2);
        // The Bluetooth exchange ends later, so the test waits until the screen is finishing
        // before reading its result.
        StandIns.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(SN, result.getStringExtra("collectorSn"));
        assertEquals(2, result.getIntExtra("localCommMode", 0));
        assertEquals("3202", result.getStringExtra("sensor"));
    }

    @Test
    public void hotspotButtonReturnsWiFiMode() {
        StandIns.bleDevice(SN, 0x3202);
        ConnectDeviceActivity activity = start(0);
        // The hotspot button sets the result at once: localCommMode 1 instead of the Bluetooth
        // mode 2.
        activity.findViewById(R.id.btnNextAp).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("localCommMode", 0));
        assertEquals(SN, shadowOf(activity).getResultIntent().getStringExtra("collectorSn"));
    }

    private static ConnectDeviceActivity start(int connectMode) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first so the screen finds location on when it starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectDeviceActivity.startFrom(host, SN, connectMode, 12);
        // startFrom only records the intent on the host's shadow, and Robolectric does not launch
        // it, so the test builds the screen from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ConnectDeviceActivity.class, intent).setup().get();
    }
}
