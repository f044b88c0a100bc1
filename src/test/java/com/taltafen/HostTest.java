/*
 * Starts MainActivity under Robolectric and calls the native modules' methods directly, the way
 * JavaScript would, passing a Js object as the promise and reading back the value it resolves and
 * the device events the native side emits. Each test first calls start. It sets up the activity,
 * takes the React context that is current at that point and attaches a fresh Js listener to it, so
 * reactContext, js and controller are only usable after that call. Shadows of the location,
 * camera, package and application services supply the inputs, and tearDown closes whatever screens
 * a test left open.
 */
package com.taltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.event.UploadLogEvent;
import com.draradex.configlib.help.WiFiLoggerHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;
import com.draradex.testsupport.StandIns;
import com.taltafen.help.BaseUrlHelper;
import com.taltafen.module.common.CommonModule;
import com.taltafen.module.lifecycle.LifecycleModule;
import com.taltafen.module.navigation.NavigationModule;
import com.taltafen.module.wifilog.WifiLogModule;
import com.taltafen.util.DeepLinkSchema;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.ele.dodo.SystemLocationReactModule;

/**
 * The app's start and the native modules JavaScript calls, driven as the JavaScript side would.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    private MainApplication app;
    /**
     * Set by start; the lifecycle test drives pause and resume through it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The React context current right after the activity's setup; every module under test is
     * looked up from it.
     */
    private ReactContext reactContext;
    /**
     * Js keeps only the latest resolved value, so each assertion reads it straight after the call
     * it checks.
     */
    private Js js;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Closes the screens opened during the test so they do not carry over into the next one.
        StandIns.closeScreens();
    }

    /**
     * A null intent gives a plain launch. The context is read right after setup, so setup must
     * already have created it. The listener is attached only after setup, so an event is recorded
     * only if it is sent after this point.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        reactContext = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        js = Js.listen(reactContext);
        return controller.get();
    }

    @Test
    public void startMakesTheHostWithTheAppsModulesAndViews() {
        start(null);
        // Expects startup to have stored 2 under LAN_DEFAULT; 0 is the fallback when nothing is
        // stored, so a start that writes nothing fails here.
        assertEquals(2, SharedPrefUtil.getInt(app, SharedPreKey.LAN_DEFAULT, 0));
        for (Class<?> module : new Class<?>[]{NavigationModule.class, CommonModule.class, LifecycleModule.class,
                WifiLogModule.class, SystemLocationReactModule.class}) {
            // The raw Class cast lets a Class<?> go to the generic lookup; the simple name is the
            // failure message, so a missing module is named.
            assertNotNull(module.getSimpleName(), reactContext.getNativeModule((Class) module));
        }
        List<String> views = new ArrayList<>();
        // Collects the name of every view manager made for this context; containsAll lets the app
        // register more views than the three checked.
        for (ViewManager manager : app.getReactNativeHost().getReactInstanceManager()
                .getOrCreateViewManagers((com.facebook.react.bridge.ReactApplicationContext) reactContext)) {
            views.add(manager.getName());
        }
        assertTrue(views.toString(), views.containsAll(List.of("RNLineChart", "RNBarChart", "RNFlowDiagram")));
    }

    @Test
    public void navigateModuleAnswersJavaScript() throws Exception {
        MainActivity activity = start(null);
        NavigationModule module = reactContext.getNativeModule(NavigationModule.class);

        // No assertion here waits, so each module call is expected to settle the promise before it
        // returns.
        module.changeLanguage("de", js);
        assertEquals(true, js.resolved);
        // The new language is expected on the application's configuration, not only on the
        // activity's.
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        module.getAppMetaData("android.max_aspect", js);
        assertEquals("2.4", js.resolved);
        // A missing meta-data key resolves an empty string rather than rejecting.
        module.getAppMetaData("com.selnotro.solar.absent", js);
        assertEquals("", js.resolved);
        module.getChannelValue(js);
        assertEquals("googleplay", js.resolved);
        // With both GPS and network off, location support is expected to resolve false.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        module.checkIsSupportLocation(js);
        assertEquals(false, js.resolved);

        // Installing a package under the maps package name makes one navigation app available. The
        // list comes back as a ReadableArray of numbers, so 3 reads back as the double 3.0.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        module.getNavigationList(js);
        assertEquals(List.of(3.0), ((ReadableArray) js.resolved).toArrayList());
        // Navigation type 3 with origin and destination: the started intent's data holds only the
        // destination, 48.1,11.6, plus mode=d. It is started from the application, so the
        // application shadow records it.
        module.startNavigate(3, "home", "52.5", "13.4", "office", "48.1", "11.6");
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals("google.navigation:q=48.1,11.6&mode=d", navigation.getDataString());

        // A back-facing camera with flash under id 0 is the one the torch call is expected to
        // switch on.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        module.changeFlashLight(true, js);
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already granted, so no rationale dialog is expected and the answer is false.
        module.isShouldShowRequestPermissionDialog(Manifest.permission.CAMERA, js);
        assertEquals(false, js.resolved);
        // An empty phone number resolves false.
        module.handlePhone("", js);
        assertEquals(false, js.resolved);
        module.getCurrentTimezoneCode(js);
        assertEquals(TimeZone.getDefault().getID(), js.resolved);
        module.initThirdSDK(js);
        assertEquals(true, js.resolved);

        // The screen is named by its class name. The JSON text is passed through unparsed as the
        // params extra, and the activity starts it, so the activity's shadow records it.
        module.startActivityFromJS("com.draradex.configlib.activity.DebugLogActivity", "{\"a\":1}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.draradex.configlib.activity.DebugLogActivity", started.getComponent().getClassName());
        assertEquals("{\"a\":1}", started.getStringExtra("params"));
    }

    @Test
    public void commonModuleSwitchesDataCenterAndKeepsTheToken() {
        start(null);
        CommonModule module = reactContext.getNativeModule(CommonModule.class);
        // The first URL is expected to become the base URL BaseUrlHelper reports; the second is
        // not checked here.
        module.switchDataCenter("https://eu.example/", "https://web.example/");
        assertEquals("https://eu.example/", BaseUrlHelper.getBaseUrlFromRN());
        module.updateUserInfo("token-7");
        // The token key comes from the app's own SharedPreKey, a different class from the one
        // imported above, hence the full name.
        assertEquals("token-7", SharedPrefUtil.getString(app, com.taltafen.constant.SharedPreKey.TOKEN, ""));
    }

    @Test
    public void wifiLogModuleReadsAndRemovesTheConfigurationLog() {
        start(null);
        WifiLogModule module = reactContext.getNativeModule(WifiLogModule.class);
        // Two entries with event codes 4018 and 4026; readLog is expected to return each record's
        // eventCode as a string.
        WiFiLoggerHelper.addLog(app, 4018, 3, "");
        WiFiLoggerHelper.addLog(app, 4026, 3, "");
        module.readLog(1000, js);
        List<Object> ids = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        // Collects ids and codes; containsAll tolerates entries that were already in the log.
        for (Object record : ((ReadableArray) js.resolved).toArrayList()) {
            ids.add(((Map<?, ?>) record).get("id"));
            events.add(((Map<?, ?>) record).get("eventCode"));
        }
        assertTrue(events.toString(), events.containsAll(List.of("4018", "4026")));
        // The id list is wrapped in a native map and read back, because removeLog takes a
        // ReadableArray.
        module.removeLog(Arguments.makeNativeMap(Map.of("ids", ids)).getArray("ids"), js);
        assertEquals(true, js.resolved);
        // A second read that finds nothing shows that every listed id was removed and that no
        // other entry remained.
        module.readLog(1000, js);
        assertEquals(0, ((ReadableArray) js.resolved).size());
    }

    @Test
    public void lifecycleModuleTellsJavaScriptOfPauseAndResume() {
        start(null);
        // Pausing through the controller is expected to send a Solarman_Resp event whose lifecycle
        // field names the callback; last reads the newest one, so resume is checked against its
        // own event.
        controller.pause();
        assertEquals("onHostPause", js.last("Solarman_Resp").getString("lifecycle"));
        controller.resume();
        assertEquals("onHostResume", js.last("Solarman_Resp").getString("lifecycle"));
    }

    /**
     * Starts the app with fine location granted and GPS as the only provider that is on.
     */
    private LocationManager startWithGpsOnly() {
        start(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With network off, a fix can come only from the simulated GPS location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return locationManager;
    }

    /**
     * A fixed GPS fix at 52.52, 13.40, a point outside China, so isInChina is expected to be
     * false.
     */
    private static Location berlin() {
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.40);
        return berlin;
    }

    @Test
    public void locationModuleSendsTheFixOrTheTimeout() {
        LocationManager locationManager = startWithGpsOnly();
        SystemLocationReactModule module = reactContext.getNativeModule(SystemLocationReactModule.class);

        // Null options are accepted.
        module.startLocation(null);
        shadowOf(locationManager).simulateLocation(berlin());
        // The fix arrives through a callback, so the test waits for exactly one event instead of
        // asserting straight away.
        StandIns.waitUntil(() -> js.events.size() == 1);
        WritableMap fix = js.last("onLocationChangedEvent");
        assertEquals(52.52, fix.getDouble("latitude"), 1e-9);
        assertFalse(fix.getBoolean("isInChina"));

        // no fix within the time-out, and none known before
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // The passive provider is cleared as well, so no older fix from any provider can answer in
        // place of a new one.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        // A 1000 timeout and no simulated fix: the second event is expected to carry TIME_OUT as
        // its error code.
        module.startLocation(Arguments.makeNativeMap(Map.of("timeOut", 1000)));
        StandIns.waitUntil(() -> js.events.size() == 2);
        assertEquals(SystemLocationReactModule.TIME_OUT, js.last("onLocationChangedEvent").getInt("errorCode"));
    }

    @Test
    public void locationModuleStartedAgainWithinTheTimeOutWaitsForTheNewFix() {
        LocationManager locationManager = startWithGpsOnly();
        SystemLocationReactModule module = reactContext.getNativeModule(SystemLocationReactModule.class);

        // The second start, with a 5000 timeout, comes before the first has ended. After 2000 ms
        // of main looper time the first 1000 timeout has passed, yet the only event is the later
        // fix, so the second start must replace the first one's timer.
        module.startLocation(Arguments.makeNativeMap(Map.of("timeOut", 1000)));
        module.startLocation(Arguments.makeNativeMap(Map.of("timeOut", 5000)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shadowOf(locationManager).simulateLocation(berlin());
        StandIns.waitUntil(() -> !js.events.isEmpty());
        assertEquals(1, js.events.size());
        assertEquals(52.52, js.last("onLocationChangedEvent").getDouble("latitude"), 1e-9);
    }

    @Test
    public void locationModuleWithoutItsOwnPermissionAnswersPermissionNone() {
        start(null);
        // Fine location is granted to another installed package and not to this app, and the
        // request is made on behalf of that package.
        PackageInfo locating = new PackageInfo();
        locating.packageName = "com.example.locating";
        locating.requestedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        locating.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(locating);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SystemLocationReactModule module = reactContext.getNativeModule(SystemLocationReactModule.class);

        module.startLocation(Arguments.makeNativeMap(Map.of("packageName", "com.example.locating")));
        // Read without waiting, so the PERMISSION_NONE answer must be sent within startLocation
        // itself.
        assertEquals(SystemLocationReactModule.PERMISSION_NONE, js.last("onLocationChangedEvent").getInt("errorCode"));
    }

    @Test
    public void receiversRegisteredOnTheAppAreNotExported() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // Registered without flags; the app's registerReceiver is expected to add
        // RECEIVER_NOT_EXPORTED.
        app.registerReceiver(receiver, new IntentFilter("com.selnotro.solar.TEST"));
        // Stays -1 if the receiver is not found, and then the assertion fails.
        int flags = -1;
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver) {
                flags = registered.flags;
            }
        }
        // Unregistered before asserting, so a failure leaves no receiver behind.
        app.unregisterReceiver(receiver);
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags);
    }

    @Test
    public void pushDeepLinkAndLogUploadReachJavaScript() throws Exception {
        // The parsed link goes in as push_schema. The host is expected to pass it on as
        // Solarman_Push, whose push_event is JSON text with the path as targetPage and the query
        // as params.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("push_schema", DeepLinkSchema.parse("oem://app/device/detail?sn=2309123456"));
        start(intent);
        // The listener exists only after setup, so the test waits for the push event.
        StandIns.waitUntil(() -> js.events.contains("Solarman_Push"));
        JSONObject push = new JSONObject(js.last("Solarman_Push").getString("push_event"));
        assertEquals("/device/detail", push.getString("targetPage"));
        assertEquals("2309123456", push.getJSONObject("params").getString("sn"));

        // Posting on the default EventBus is expected to reach JavaScript as a Solarman_Config
        // event with deviceConfig uploadLog. The assertion does not wait, so delivery must happen
        // during the post.
        EventBus.getDefault().post(new UploadLogEvent("system", System.currentTimeMillis(), true));
        assertEquals("uploadLog", js.last("Solarman_Config").getString("deviceConfig"));
    }
}
