/*
 * Drives SmartLink, quick and Bluetooth configuration from the app's start intent through its
 * screens to the result screen. setUp starts a logger that answers AT commands over UDP and has a
 * Station on "HomeNet" with password "secret1234", plus a local cloud server. Each test opens a
 * screen with open, then follows what the last tap started: next covers starts made through the
 * application (ARouter), submit covers starts made by the form activity. Afterwards the logger's
 * stored settings, its received AT commands and the configuration log database are checked.
 */
package com.draradex.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.configlib.activity.ApModeSuccessActivity;
import com.draradex.configlib.activity.ApModeWiFiFormDataActivity;
import com.draradex.configlib.activity.GrowattConfigFirstActivity;
import com.draradex.configlib.activity.GrowattConfigSecActivity;
import com.draradex.configlib.activity.SmartBleLinkSuccessActivity;
import com.draradex.configlib.activity.SmartBleLinkWiFiFormActivity;
import com.draradex.configlib.activity.SmartLinkFirstActivity;
import com.draradex.configlib.activity.SmartLinkSecActivity;
import com.draradex.configlib.activity.SmartLinkSuccessActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;
import com.draradex.configlib.dialog.HaveNotConnectWifiAndBlueDialog;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;
import com.taltafen.activity.SmartBleLinkConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.List;

import standin.cloud.Cloud;
import standin.logger.Logger;
import standin.logger.Station;
import standin.logger.UdpAt;

/**
 * SmartLink, quick (EspTouch) and Bluetooth configuration: the phone on the router, each run
 * started by NavigationModule.startConfig and the taps on its first screens, the vendor
 * stand-ins reaching the logger.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {

    /**
     * Also feeds the Bluetooth name check, where it becomes "AP_2309123456".
     */
    private static final String SN = "2309123456";

    /**
     * Created fresh in setUp for every test and shut down in tearDown.
     */
    private Logger logger;
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        logger = StandIns.startLogger();
        // The Station's network name and password must match what the tests type, or the logger
        // never joins "HomeNet".
        new UdpAt(logger, new Station(logger, "HomeNet", "secret1234")).start();
        // the app's run also asks its cloud, here the stand-in
        cloud = new Cloud().start(0);
        // Unlike AP mode, the phone is on the router's network here, so the forms can prefill
        // "HomeNet".
        Phone.onWifi("HomeNet");
    }

    @After
    public void tearDown() {
        // The finally block stops the cloud and the logger even when closing screens throws, so
        // the next test can start its own servers.
        try {
            StandIns.closeScreens();
        } finally {
            cloud.stop();
            StandIns.stopLogger();
        }
    }

    @Test
    public void smartLinkJoinsTheLogger() {
        // brand LSW: the access point form recommends SmartLink
        open(ApModeWiFiFormDataActivity.class, AppStart.config("LSW", SN, cloud.baseUrl(), cloud.token))
                .findViewById(R.id.tvSmartlink).performClick();
        next(SmartLinkFirstActivity.class).findViewById(R.id.btnNext).performClick();
        SmartLinkSecActivity form = next(SmartLinkSecActivity.class);
        // The SSID field is prefilled from the connection info that Phone.onWifi set, not typed by
        // the test.
        assertEquals("HomeNet", ((EditText) form.findViewById(R.id.etSSID)).getText().toString());
        assertEquals(SmartLinkSuccessActivity.class.getName(), submit(form, "secret1234").getComponent().getClassName());
        assertEquals("HomeNet", logger.settings.get("WSSSID"));
        // received holds the AT commands as plain text, so the whole command with SSID and
        // password is compared.
        assertTrue(logger.received.contains("AT+YWFPW=1,HomeNet,secret1234"));
    }

    @Test
    public void quickConfigurationJoinsTheLogger() {
        open(GrowattConfigFirstActivity.class, AppStart.config("Growatt", SN, cloud.baseUrl(), cloud.token))
                .findViewById(R.id.btnNext).performClick();
        assertEquals(ApModeSuccessActivity.class.getName(),
                submit(next(GrowattConfigSecActivity.class), "secret1234").getComponent().getClassName());
        assertEquals("WPA2PSK,AES,secret1234", logger.settings.get("WSKEY"));
        // The quick path records its configuration type in the shared ParamInstance, which is how
        // it is told apart from the other ways.
        assertEquals("growatt", ParamInstance.getInstance().getConfigParam().getConfigType());
    }

    @Test
    public void bluetoothConfigurationFindsTheLoggerOnTheRouter() {
        // Bluetooth must be on, or the form would show the turn-it-on dialog tested below instead
        // of starting the run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity form = open(SmartBleLinkWiFiFormActivity.class, AppStart.config("smartblelink", SN, cloud.baseUrl(), cloud.token));
        Intent run = submit(form, "secret1234");
        assertEquals(SmartBleLinkConfigActivity.class.getName(), run.getComponent().getClassName());
        // The Bluetooth name is "AP_" followed by the serial, here "AP_2309123456".
        assertEquals("AP_" + SN, ParamInstance.getInstance().getConfigParam().getBleName());

        // The run screen is built from the Intent submit returned, so it gets the same extras the
        // form sent.
        SmartBleLinkConfigActivity configuring = open(SmartBleLinkConfigActivity.class, run);
        // The success screen is read from the application's started activities, because the run
        // reports it there and not on the run activity.
        StandIns.waitUntil(configuring::isFinishing);
        assertEquals(SmartBleLinkSuccessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logger.received.contains("AT+YWFPW=1,HomeNet,secret1234"));
        // 4026: the linker found the configured logger on the router; 4030/4031: a failed run
        List<LoggerBean> log = LoggerDao.getInStance(RuntimeEnvironment.getApplication()).queryAllRecord();
        assertTrue(log.stream().anyMatch(entry -> "4026".equals(entry.getEventCode())));
        // Success is only proved if neither failure event was logged as well.
        assertTrue(log.stream().noneMatch(entry -> "4030".equals(entry.getEventCode()) || "4031".equals(entry.getEventCode())));
    }

    @Test
    public void bluetoothConfigurationOnAPhoneWithoutBluetoothAsksToTurnItOn() {
        // Robolectric then reports no Bluetooth support at all, which the form treats like
        // Bluetooth being off.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        SmartBleLinkWiFiFormActivity form = open(SmartBleLinkWiFiFormActivity.class, AppStart.config("smartblelink", SN, cloud.baseUrl(), cloud.token));
        // The dialog is shown through posted work, so the main looper must run before the fragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        HaveNotConnectWifiAndBlueDialog tip = (HaveNotConnectWifiAndBlueDialog) form.getSupportFragmentManager().findFragmentByTag("FragmentDialog");
        assertEquals(form.getString(R.string.configlib_smartblelink_5),
                ((TextView) tip.getView().findViewById(R.id.tvBleTitle)).getText().toString());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the screen that the last tap started through ARouter (from the application).
     */
    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // opened only once through next.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Types the password, taps next and waits for the next screen.
     *
     * @return the Intent of the screen started next
     */
    private static Intent submit(Activity form, String password) {
        ((EditText) form.findViewById(R.id.etPwd)).setText(password);
        form.findViewById(R.id.btnNext).performClick();
        // peekNextStartedActivity leaves the queue untouched while polling; only the following get
        // call removes the Intent.
        StandIns.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }
}
