package com.taltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.Phone;
import com.draradex.configlib.R;
import com.draradex.configlib.activity.SmartBleLinkWiFiFormActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.taltafen.activity.SmartBleLinkConfigActivity;
import com.taltafen.module.navigation.NavigationModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.logger.Logger;
import standin.logger.Station;
import standin.logger.UdpAt;

/**
 * Logger configuration from JavaScript (NavigationModule.startConfig), the way back to the host,
 * and the Bluetooth run that the cloud proves.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * The logger serial passed to startConfig; the expected SSID, the cloud frames and the
     * last-frame entry all use it too.
     */
    private static final String SN = "2309123456";

    private MainActivity host;
    private NavigationModule module;
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        // The logger's Station below uses this same network name.
        Phone.onWifi("HomeNet");
        // Registers ARouter's route table with this test's application before the host starts.
        AppStart.routes();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(NavigationModule.class);
        cloud = new Cloud().start(0);
    }

    @After
    public void tearDown() {
        // Screens end first, so their timers and reads stop before the cloud and logger do.
        StandIns.closeScreens();
        cloud.stop();
        StandIns.stopLogger();
    }

    private Intent startConfig(String brand) {
        // One document for the wifiAP scene; the LSW test expects its link stored under
        // wifiAP_DOC.
        ReadableArray docs = Arguments.makeNativeMap(Map.of("docs", List.of(
                Map.of("type", "DOC", "fileUrl", "https://docs.example/ap.pdf", "scene", "wifiAP")))).getArray("docs");
        // Clearing earlier starts makes the next started activity the one this call opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        module.startConfig(SN, "", "2", brand, "LSW-3", "H1", "F2", "en", "42", cloud.baseUrl(), cloud.token, docs);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startConfigOpensTheBrandsFormAndTheFlowReturnsToTheHost() {
        Intent form = startConfig("LSW");
        // LSW opens the access-point form with isRecommendSmartlink set.
        assertEquals("com.draradex.configlib.activity.ApModeWiFiFormDataActivity", form.getComponent().getClassName());
        assertEquals(SN, form.getStringExtra("loggerSn"));
        assertEquals("AP_" + SN, form.getStringExtra("loggerSSID"));
        assertTrue(form.getBooleanExtra("isRecommendSmartlink", false));
        assertEquals("2.4GHz,5GHz", form.getStringExtra("loggerFrequencyBrand"));
        assertEquals("https://docs.example/ap.pdf", SharedPrefUtil.getString(host, "wifiAP_DOC", ""));
        assertEquals("COLLECTOR", WiFiLoggerDataInstance.getInstance().getDeviceType());

        assertEquals("com.draradex.configlib.activity.SmartBleLinkWiFiFormActivity",
                startConfig("smartblelink").getComponent().getClassName());
        // The brand Growatt is passed on as configType growatt, in lower case.
        assertEquals("growatt", startConfig("Growatt").getStringExtra("configType"));
        // An empty brand still opens the access-point form, but without isRecommendSmartlink.
        Intent other = startConfig("");
        assertEquals("com.draradex.configlib.activity.ApModeWiFiFormDataActivity", other.getComponent().getClassName());
        assertFalse(other.getBooleanExtra("isRecommendSmartlink", false));

        // the configuration screens end with the host's route
        ARouter.getInstance().build(RouterHelper.getInstance().getRouterPath(), RouterHelper.getInstance().getRouterGroup()).navigation();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothConfigurationIsProvedByTheCloud() throws Exception {
        Logger logger = StandIns.startLogger();
        // The Station's network and password match the phone's Wi-Fi and the password typed below.
        Station station = new Station(logger, "HomeNet", "secret1234");
        new UdpAt(logger, station).start();
        // the phone does not see the logger on the router; only the cloud can tell it joined
        logger.commands.put("WANN", argument -> "+ok=DHCP,0.0.0.0,0.0.0.0,0.0.0.0");
        cloud.lastFrames.put(SN, "");
        // Bluetooth is on before the form opens, since these screens otherwise ask to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Activity form = Robolectric.buildActivity(SmartBleLinkWiFiFormActivity.class, startConfig("smartblelink")).setup().get();
        ((EditText) form.findViewById(R.id.etPwd)).setText("secret1234");
        form.findViewById(R.id.btnNext).performClick();
        // Next starts SmartBleLinkConfigActivity, whose Intent is taken here to build that screen.
        Intent run = shadowOf(form).getNextStartedActivity();
        assertEquals(SmartBleLinkConfigActivity.class.getName(), run.getComponent().getClassName());

        // Building the screen with that Intent starts the run, and the wait below drives it.
        SmartBleLinkConfigActivity configuring = Robolectric.buildActivity(SmartBleLinkConfigActivity.class, run).setup().get();
        // Each pass runs 10 ms of the main looper and sends a frame once the logger has joined;
        // the wait ends when the screen finishes and fails after 10 s.
        StandIns.waitUntil(() -> {
            // once on the router, the logger keeps sending frames to the cloud
            if (station.joined(logger)) {
                cloud.frame(SN);
            }
            return configuring.isFinishing();
        });
        // The run asked the cloud for the logger's last frame.
        assertTrue(cloud.received.contains("POST /deviceConfig-s/mix/last-frame"));
        // 4027: the cloud had a frame from the logger after the run began
        List<LoggerBean> log = LoggerDao.getInStance(RuntimeEnvironment.getApplication()).queryAllRecord();
        // Any record with that code passes, whatever other events the log holds.
        assertTrue(log.stream().anyMatch(entry -> "4027".equals(entry.getEventCode())));
    }
}
