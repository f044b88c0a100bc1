package com.draradex.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import com.draradex.configlib.activity.ApModeSuccessActivity;
import com.draradex.configlib.activity.GrowattConfigSecActivity;
import com.draradex.configlib.activity.SmartBleLinkWiFiFormActivity;
import com.draradex.configlib.activity.SmartLinkSecActivity;
import com.draradex.configlib.activity.SmartLinkSuccessActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.utils.ConfigUtil;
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

import java.util.List;

import standin.cloud.Cloud;
import standin.logger.Logger;
import standin.logger.Station;
import standin.logger.UdpAt;

/**
 * SmartLink, quick (EspTouch) and Bluetooth configuration: the phone on the router, the screens
 * started with the extras their first steps pass, the vendor stand-ins reaching the logger.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {

    private static final String SN = "2309123456";

    private Logger logger;

    @Before
    public void setUp() throws Exception {
        logger = StandIns.startLogger();
        new UdpAt(logger, new Station(logger, "HomeNet", "secret1234")).start();
        Phone.onWifi("HomeNet");
        ParamInstance.getInstance().setConfigInfo(2, "2.4GHz", 60, false, true, true, true, false, true);
    }

    @After
    public void tearDown() {
        StandIns.stopLogger();
    }

    @Test
    public void smartLinkJoinsTheLogger() {
        // as SmartLinkFirstActivity passes them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartLinkSecActivity.class)
                .putExtra("loggerSn", SN)
                .putExtra("loggerSSID", ConfigUtil.getSSIDFromSn(SN))
                .putExtra("configMode", 2)
                .putExtra("loggerFrequencyBrand", "2.4GHz");
        assertEquals(SmartLinkSuccessActivity.class.getName(), submit(SmartLinkSecActivity.class, intent, "secret1234"));
        assertEquals("HomeNet", logger.settings.get("WSSSID"));
        assertTrue(logger.received.contains("AT+YWFPW=1,HomeNet,secret1234"));
    }

    @Test
    public void quickConfigurationJoinsTheLogger() {
        // as GrowattConfigFirstActivity passes them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowattConfigSecActivity.class)
                .putExtra("loggerSn", SN)
                .putExtra("loggerSSID", ConfigUtil.getSSIDFromSn(SN))
                .putExtra("loggerWifiPwd", (String) null)
                .putExtra("uid", "42")
                .putExtra("loggerFrequencyBrand", "2.4GHz");
        assertEquals(ApModeSuccessActivity.class.getName(), submit(GrowattConfigSecActivity.class, intent, "secret1234"));
        assertEquals("WPA2PSK,AES,secret1234", logger.settings.get("WSKEY"));
        assertEquals("growatt", ParamInstance.getInstance().getConfigParam().getConfigType());
    }

    @Test
    public void bluetoothConfigurationFindsTheLoggerOnTheRouter() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // through the app's start (NavigationModule.startConfig for brand smartblelink); the app's
        // run also asks its cloud, here the stand-in
        Cloud cloud = new Cloud().start(0);
        Intent intent = AppStart.config("smartblelink", SN, cloud.baseUrl(), cloud.token);
        assertEquals(SmartBleLinkConfigActivity.class.getName(), submit(SmartBleLinkWiFiFormActivity.class, intent, "secret1234"));
        assertEquals("AP_" + SN, ParamInstance.getInstance().getConfigParam().getBleName());

        SmartBleLinkConfigActivity configing = Robolectric.buildActivity(SmartBleLinkConfigActivity.class).setup().get();
        StandIns.waitUntil(configing::isFinishing);
        cloud.stop();
        assertTrue(logger.received.contains("AT+YWFPW=1,HomeNet,secret1234"));
        // 4026: the linker found the configured logger on the router; 4030/4031: a failed run
        List<LoggerBean> log = LoggerDao.getInStance(RuntimeEnvironment.getApplication()).queryAllRecord();
        assertTrue(log.stream().anyMatch(entry -> "4026".equals(entry.getEventCode())));
        assertTrue(log.stream().noneMatch(entry -> "4030".equals(entry.getEventCode()) || "4031".equals(entry.getEventCode())));
    }

    /**
     * Types the password, taps next and waits for the next screen.
     *
     * @return the class name of the screen started next
     */
    private static String submit(Class<? extends android.app.Activity> screen, Intent intent, String password) {
        android.app.Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnNext).performClick();
        StandIns.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
