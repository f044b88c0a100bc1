package com.draradex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.facebook.react.bridge.Arguments;
import com.taltafen.MainActivity;
import com.taltafen.MainApplication;
import com.taltafen.module.navigation.NavigationModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * The app's own start of a screen: MainActivity receives the sensor code as WifiActivity (Wi-Fi) or
 * ConnectDeviceActivity (Bluetooth) returns it and LocalModeHelper opens the local-mode screen for
 * the code (filling DeviceManager or Device where the screen reads them), or JavaScript asks
 * NavigationModule for local mode or to configure a logger.
 */
public final class AppStart {

    /**
     * @return the Intent LocalModeHelper starts, or null when the code has no screen on the channel
     */
    public static Intent localMode(String sensor, String serial, boolean ble) {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent result = new Intent().putExtra("collectorSn", serial).putExtra("sensor", sensor);
        // Only the Bluetooth path carries localCommMode 2, and it arrives with
        // REQUEST_CODE_ADD_DEV.
        if (ble) {
            result.putExtra("localCommMode", 2);
        }
        host.onActivityResult(ble ? MainActivity.REQUEST_CODE_ADD_DEV : MainActivity.REQUEST_CODE_TO_LOCAL, Activity.RESULT_OK, result);
        // Null when nothing was started, as for a code with no screen.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * NavigationModule.startConfig as JavaScript calls it (band 1: 2.4 GHz; no documents).
     *
     * @return the Intent of the first configuration screen of the brand
     */
    public static Intent config(String brand, String loggerSn, String baseUrl, String token) {
        // The route table is filled before the module is asked for a screen.
        routes();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clears what MainActivity started at setup, so the Intent returned is the one startConfig
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        module().startConfig(loggerSn, "", "1", brand, "", "", "", "en", "42", baseUrl, token,
                Arguments.makeNativeMap(Map.of("docs", List.of())).getArray("docs"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * NavigationModule.startLocalMode as JavaScript calls it on the host, over Wi-Fi (connectMode 1).
     *
     * @return the Intent of the sensor code query (WifiActivity) the host starts for its result
     */
    public static Intent localModeWifi(String deviceSn) {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        module().startLocalMode(deviceSn, "Inverter", "1", "en", "42", "", "");
        // The query is started for a result, so it is taken from the for-result list, not the
        // plain one.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private static NavigationModule module() {
        // Every caller sets up MainActivity before this.
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(NavigationModule.class);
    }

    /**
     * ARouter's route table. On a device ARouter.init finds the generated route classes in the
     * app's dex files (or the build plugin registers them) before it starts its interceptor service;
     * Robolectric has no dex files, so they are registered the way the build plugin does, and ARouter
     * finishes its start. ARouter keeps the Application of its first start in static fields, so each
     * test gives it the test's own.
     */
    public static void routes() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            for (Class<?> holder : new Class<?>[]{router, LogisticsCenter.class}) {
                // Both classes hold their own static context, and both are set.
                Field context = holder.getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
            // afterInit starts the interceptor service, so it runs only after every table is
            // registered.
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures fail the test rather than being declared by every caller.
            throw new AssertionError(e);
        }
    }
}
