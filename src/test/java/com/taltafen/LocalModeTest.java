/*
 * Runs local mode the way JavaScript starts it. NavigationModule.startLocalMode starts a query
 * screen for a result, and the test runs that screen against a Logger over Wi-Fi or a Peripheral
 * over Bluetooth. It then hands the result to MainActivity.onActivityResult and checks which
 * screen the host opens and that this screen then talks to the device. A table test calls
 * LocalModeHelper directly with each sensor code and checks the started class with its serial
 * extra, or the fields left on DeviceManager.INSTANCE and Device.INSTANCE. The module is read only
 * after the host's setup, because it comes from the React context that setup creates.
 */
package com.taltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.Phone;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.regerakit.constant.CommunicationType;
import com.draradex.regerakit.manager.DeviceManager;
import com.draradex.sensor.R;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.solar.baselib.constant.CommunicationMode;
import com.draradex.solar.baselib.entity.Device;
import com.draradex.testsupport.StandIns;
import com.taltafen.constant.SharedPreKey;
import com.taltafen.help.LocalModeHelper;
import com.taltafen.module.navigation.NavigationModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ble.Peripheral;
import standin.logger.Logger;

/**
 * Local mode from JavaScript: the sensor code query over Wi-Fi or Bluetooth, its result back in
 * MainActivity, and the screen LocalModeHelper opens for the code.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalModeTest {

    /**
     * Serial number used throughout; each opened screen is expected to carry it as an extra.
     */
    private static final String SN = "2309123456";

    private MainActivity host;
    private NavigationModule module;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NavigationModule.class);
    }

    @After
    public void tearDown() {
        // Stops the logger the Wi-Fi test starts, so it does not carry into later tests.
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    /** Runs the query screen the host started for its result and hands the result back to the host. */
    private Intent answer(Activity query) {
        // The query screen finishes once it has its result, so waiting on isFinishing ensures the
        // result code and intent are set.
        StandIns.waitUntil(query::isFinishing);
        // The request code comes from the host's recorded start-for-result, so the host gets back
        // the code it used. getNext consumes that record, which the tests only peeked at.
        host.onActivityResult(shadowOf(host).getNextStartedActivityForResult().requestCode,
                shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        // The screen the host opens in response, or null if it opens none.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void wifiLocalModeOpensTheScreenOfTheLoggersSensorCode() throws Exception {
        Logger logger = StandIns.startLogger();
        // 0x8401 is the code the route table sends to the INVT screen checked below.
        logger.sensorCode = 0x8401;
        // The phone is on the network named AP_ plus the serial.
        Phone.onWifi("AP_" + SN);
        // Mode "1" here and "2" in the Bluetooth test select the channel. User id 42 is expected
        // to be stored at once.
        module.startLocalMode(SN, "Inverter", "1", "en", "42", "https://cloud.example", "token-1");
        assertEquals("42", SharedPrefUtil.getString(host, SharedPreKey.USER_ID, ""));

        // peek leaves the start-for-result record in place for answer to consume.
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(WifiActivity.class.getName(), request.getComponent().getClassName());
        WifiActivity query = Robolectric.buildActivity(WifiActivity.class, request).setup().get();
        query.findViewById(R.id.tvNext).performClick();
        Intent screen = answer(query);
        // the query frame: A5, length 35, 10 45, 00 00, SN 2309123456 low byte first, type 01, AT text
        assertTrue(logger.received.get(0).startsWith("A523001045" + "0000" + "806DA289" + "01"));
        // The same frame also carries the AT read command, written as hex.
        assertTrue(logger.received.get(0).contains(Logger.hex("AT+yzapp=214028,read".getBytes())));

        assertEquals("com.draradex.localmode.invt.view.INVTMainActivity", screen.getComponent().getClassName());
        assertEquals(SN, screen.getStringExtra("loggerSN"));
        // The frame count is saved first, so only frames sent by the opened screen count.
        int asked = logger.received.size();
        Robolectric.buildActivity(com.draradex.localmode.invt.view.INVTMainActivity.class, screen).setup();
        StandIns.waitUntil(() -> logger.received.size() > asked);
    }

    @Test
    public void bluetoothLocalModeOpensTheScreenOfTheDevicesSensorCode() {
        // Sensor code 0x3202 is listed for Bluetooth only and routes to the aotai screen.
        Peripheral device = StandIns.bleDevice(SN, 0x3202);
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        module.startLocalMode(SN, "Inverter", "2", "en", "42", "https://cloud.example", "token-1");

        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(ConnectDeviceActivity.class.getName(), request.getComponent().getClassName());
        Intent screen = answer(Robolectric.buildActivity(ConnectDeviceActivity.class, request).setup().get());

        assertEquals("com.draradex.localmode.aotai.view.MainActivity", screen.getComponent().getClassName());
        assertEquals(SN, screen.getStringExtra("device"));
        // Expected to be 0; -1 is the fallback that would show the extra is missing.
        assertEquals(0L, screen.getLongExtra("autoRefreshTime", -1));
        int asked = device.received.size();
        Robolectric.buildActivity(com.draradex.localmode.aotai.view.MainActivity.class, screen).setup();
        StandIns.waitUntil(() -> device.received.size() > asked);
    }

    @Test
    public void unknownSensorCodeShowsTheNoticeAndReleasesBluetooth() {
        String notice = host.getString(com.selnotro.solar.R.string.local_mode_not_support_dialog_message);
        // A REQUEST_CODE_TO_LOCAL result with sensor 3202 and no localCommMode is expected to show
        // the not-supported notice and start nothing.
        host.onActivityResult(MainActivity.REQUEST_CODE_TO_LOCAL, Activity.RESULT_OK,
                new Intent().putExtra("collectorSn", SN).putExtra("sensor", "3202"));
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // 9999 is in neither route table. With that device connected, the add-device result is
        // expected to show the notice and drop the Bluetooth connection.
        Peripheral device = StandIns.bleDevice(SN, 0x9999);
        StandIns.connectBle(device);
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        host.onActivityResult(MainActivity.REQUEST_CODE_ADD_DEV, Activity.RESULT_OK,
                new Intent().putExtra("collectorSn", SN).putExtra("sensor", "9999").putExtra("localCommMode", 2));
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertNull(BleHelper.getInstance().getConnectDevice());
    }

    /**
     * Calls the Bluetooth or Wi-Fi entry of LocalModeHelper and returns the screen it started, or
     * null.
     */
    private Intent route(String sensor, boolean ble) {
        if (ble) {
            LocalModeHelper.gotoLocalMode4Ble(host, sensor, SN);
        } else {
            LocalModeHelper.gotoLocalMode4Wifi(host, sensor, SN);
        }
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void localModeHelperRoutesEachSensorCode() {
        // Stored first, because DeviceManager is expected to pick up 42 as the user id.
        SharedPrefUtil.putString(host, SharedPreKey.USER_ID, "42");
        // Each row holds the sensor code, a non-empty second field for Bluetooth, the screen class
        // and the extra that carries the serial. Codes appear in mixed case, such as c802, B402
        // and b50d, so matching is expected to ignore case. 5406 and 5407 open different screens
        // on each channel.
        String[][] intentRoutes = {
                // sensor, Bluetooth, screen, extra key
                {"0110", "", "com.draradex.localmode.fsy.view.FSYMainActivity", "device"},
                {"8404", "", "com.draradex.local.invt8404.view.INVT8404MainActivity", "device"},
                {"c802", "", "com.draradex.local.syw.c802.view.SJMainActivity", "device"},
                {"B402", "", "com.draradex.sdrlocalmode.view.SDRMainActivity", "device"},
                {"830C", "", "com.draradex.local.east830c.view.EAST830CMainActivity", "device"},
                {"8306", "", "com.draradex.local.east_8306.view.EAST8306MainActivity", "device"},
                {"8401", "", "com.draradex.localmode.invt.view.INVTMainActivity", "loggerSN"},
                {"3005", "", "com.draradex.local.syl3005.view.SYL3005Activity", "device"},
                {"5406", "", "com.draradex.localmode.deye_5406_wifi.view.MainActivity", "deviceSN"},
                {"5407", "", "com.draradex.localmode.dy.view.DYMainActivity", "device"},
                {"5411", "", "com.draradex.localmode.deye_5411_full.view.MainActivity", "deviceSN"},
                {"1E05", "", "com.draradex.local.afore.three.view.SJMainPreActivity", "device"},
                {"1E0B", "", "com.draradex.local.afore.single.view.SJMainPreActivity", "device"},
                {"3202", "ble", "com.draradex.localmode.aotai.view.MainActivity", "device"},
                {"8420", "ble", "com.draradex.localControl.invt_ble.view.MainActivity", "deviceSN"},
                {"5406", "ble", "com.draradex.localmode.deye_5406_ble.view.MainActivity", "deviceSN"},
                {"5407", "ble", "com.draradex.localmode.dy_5407_ble.view.MainActivity", "device"},
                {"5411", "ble", "com.draradex.localmode.deye_5411_full.view.MainActivity", "deviceSN"},
                {"b50d", "ble", "com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity", "deviceSN"},
        };
        // The sensor code is the failure message, so a broken row is named.
        for (String[] r : intentRoutes) {
            Intent intent = route(r[0], !r[1].isEmpty());
            assertEquals(r[0], r[2], intent.getComponent().getClassName());
            assertEquals(r[0], SN, intent.getStringExtra(r[3]));
        }
        // 5411 opens the same screen on both channels and tells them apart by communicateChannel.
        assertEquals("wifi", route("5411", false).getStringExtra("communicateChannel"));
        assertEquals("ble", route("5411", true).getStringExtra("communicateChannel"));
        assertTrue(route("B50D", true).getBooleanExtra("isBle", false));

        // Each row holds the code, the package segment of the regerakit screen, and the code as
        // DeviceManager is expected to store it, upper-cased: 840b becomes 840B.
        String[][] deviceManagerRoutes = {
                {"de05", "sunwodade05", "DE05"}, {"040F", "senergy_040d", "040F"}, {"5408", "deye_5408", "5408"},
                {"0240", "yienergy_0240", "0240"}, {"0140", "soruide0140", "0140"}, {"1016", "s1016", "1016"},
                {"1021", "s1021", "1021"}, {"1028", "s1028", "1028"}, {"3902", "s3902", "3902"},
                {"840b", "megarevo840b", "840B"}, {"2411", "gospower_2411", "2411"}, {"1E20", "afore1e20", "1E20"},
                {"1E21", "afore1e21", "1E21"}, {"1E22", "afore1e22", "1E22"}, {"1E23", "afore1e23", "1E23"},
                {"1E24", "afore1e24", "1E24"},
        };
        for (boolean ble : new boolean[]{false, true}) {
            for (String[] r : deviceManagerRoutes) {
                // Cleared before each route, so the serial check proves this call set it.
                DeviceManager.INSTANCE.setDeviceSN("");
                Intent intent = route(r[0], ble);
                assertEquals(r[0], "com.draradex.regerakit." + r[1] + ".view.MainActivity", intent.getComponent().getClassName());
                assertEquals(SN, DeviceManager.INSTANCE.getDeviceSN());
                assertEquals(r[2], DeviceManager.INSTANCE.getSensor());
                assertEquals(ble ? CommunicationType.Bluetooth : CommunicationType.Wifi, DeviceManager.INSTANCE.getCommunicationType());
                assertEquals("42", DeviceManager.INSTANCE.getUserId());
                assertEquals("en", DeviceManager.INSTANCE.getLanguage());
                assertEquals(host.getString(me.ele.dodo.R.string.app_name), DeviceManager.INSTANCE.getAppName());
            }
        }
        // only on Wi-Fi
        assertEquals("com.draradex.regerakit.aux2a01.view.MainActivity", route("2a01", false).getComponent().getClassName());
        // Stored upper-cased, although 2a01 was passed in lower case.
        assertEquals("2A01", DeviceManager.INSTANCE.getSensor());
        assertEquals("com.draradex.regerakit.aux2a02.view.MainActivity", route("2A02", false).getComponent().getClassName());

        for (boolean ble : new boolean[]{false, true}) {
            // 1214 goes through Device.INSTANCE instead, with AP for Wi-Fi and BLE for Bluetooth.
            assertEquals("com.draradex.local.module.kstar_1214.view.MainActivity", route("1214", ble).getComponent().getClassName());
            assertEquals(SN, Device.INSTANCE.getSn());
            assertEquals(ble ? CommunicationMode.BLE : CommunicationMode.AP, Device.INSTANCE.getCommunicationMode());
        }
        // a code of the other channel only
        assertNull(route("3202", false));
        // 0110 is listed only without Bluetooth, just as 3202 is listed only with it.
        assertNull(route("0110", true));
    }
}
