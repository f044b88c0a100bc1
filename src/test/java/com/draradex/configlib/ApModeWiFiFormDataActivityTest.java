package com.draradex.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.draradex.configlib.activity.ApModeFailedActivity;
import com.draradex.configlib.activity.ApModeSuccessActivity;
import com.draradex.configlib.activity.ApModeWiFiFormDataActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.socket.tcp.TcpManager;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.logger.Logger;
import standin.logger.Station;
import standin.logger.WebPage;

/**
 * AP-mode configuration as NavigationModule.startConfig starts it: the form, the AT command to
 * the logger over TCP, the check of the logger's lease, the web page as fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApModeWiFiFormDataActivityTest {

    private static final String SN = "2309123456";

    private Logger logger;

    @Before
    public void setUp() throws Exception {
        logger = StandIns.startLogger();
        new Station(logger, "HomeNet", "secret1234");
        Phone.onWifi(ConfigUtil.getSSIDFromSn(SN));
        // as NavigationModule.startConfig sets them
        WiFiLoggerDataInstance.getInstance().setDeviceSn(SN);
        ParamInstance.getInstance().setConfigInfo(2, "2.4GHz", 60, false, true, true, true, false, true);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
        // the app keeps one TCP connection; a new logger in the next test needs a new one
        TcpManager.getInstance().release(true);
    }

    @Test
    public void routerReachesTheLoggerAndItsLeaseEndsInSuccess() {
        assertEquals(ApModeSuccessActivity.class.getName(), configure("secret1234"));
        String sent = String.join(" ", logger.received);
        // the single command with SSID and password (V5 frame, AT text in hex), then the lease query
        assertTrue(sent, sent.contains(Logger.hex("AT+YWFPW=1,HomeNet,secret1234".getBytes())));
        assertTrue(sent, sent.contains(Logger.hex("AT+WANN".getBytes())));
        // the configuration log (wifi_log) recorded the command for this logger
        List<LoggerBean> log = LoggerDao.getInStance(RuntimeEnvironment.getApplication()).queryAllRecord();
        assertTrue(log.stream().anyMatch(entry -> "1079".equals(entry.getEventCode()) && SN.equals(entry.getDeviceSn())));
    }

    @Test
    public void aReplyThatArrivesInTwoPartsIsReadWhole() {
        logger.splitReplies = 100;
        assertEquals(ApModeSuccessActivity.class.getName(), configure("secret1234"));
    }

    @Test
    public void wrongPasswordLeavesTheLoggerWithoutLeaseAndEndsInFailure() {
        assertEquals(ApModeFailedActivity.class.getName(), configure("wrong-pass"));
        String sent = String.join(" ", logger.received);
        // no lease: the stored key is read back and the logger restarted
        assertTrue(sent, sent.contains(Logger.hex("AT+WSKEY".getBytes())));
        assertTrue(sent, sent.contains(Logger.hex("AT+Z".getBytes())));
    }

    @Test
    public void refusedCommandFallsBackToTheWebPage() throws Exception {
        logger.commands.put("YWFPW", argument -> "+ERR=-1");
        new WebPage(logger).start();
        assertEquals(ApModeSuccessActivity.class.getName(), configure("secret1234"));
        assertEquals("HomeNet", logger.settings.get("WSSSID"));
        assertEquals("WPA2PSK,AES,secret1234", logger.settings.get("WSKEY"));
        assertTrue(logger.received.toString(), logger.received.contains("POST /up_succ.html HF_PROCESS_CMD=RESTART"));
    }

    /**
     * @return the class name of the result screen
     */
    private String configure(String password) {
        // through the app's start: NavigationModule.startConfig for a brand of the access point way
        Intent intent = AppStart.config("", SN, "", "");
        ApModeWiFiFormDataActivity activity = Robolectric.buildActivity(ApModeWiFiFormDataActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etSSID)).setText("HomeNet");
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        activity.findViewById(R.id.btnNext).performClick();
        StandIns.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
