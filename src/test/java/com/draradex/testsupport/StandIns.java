package com.draradex.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.constant.BleConstants;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.util.BleUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ble.Peripheral;
import standin.logger.Logger;

/**
 * The device stand-ins for tests: the logger on TCP 8899 of logger.host (a loopback address),
 * a Bluetooth device in range, and a bounded wait that runs the main looper.
 */
public final class StandIns {

    private static Logger logger;

    /**
     * Starts the logger on port 8899 of logger.host, the run's own loopback address (see
     * LoggerAddress), stopping the one a previous test started.
     */
    public static Logger startLogger() throws IOException {
        stopLogger();
        logger = new Logger(System.getProperty("logger.host"), 8899).start();
        return logger;
    }

    public static void stopLogger() {
        if (logger != null) {
            logger.stop();
            logger = null;
        }
    }

    /**
     * Ends every screen still open, as leaving it does (onPause, onStop, onDestroy), so that its
     * timers, reads and registrations end with the test.
     */
    public static void closeScreens() {
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        screens.getActivitiesInStage(Stage.RESUMED).forEach(instrumentation::callActivityOnPause);
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            screens.getActivitiesInStage(stage).forEach(instrumentation::callActivityOnStop);
        }
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STOPPED}) {
            screens.getActivitiesInStage(stage).forEach(instrumentation::callActivityOnDestroy);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts one Bluetooth device in range (name from its serial, the services of UUID_LIST), with
     * Bluetooth on and its permissions granted; BleHelper starts unconnected.
     */
    public static Peripheral bleDevice(String serial, int sensorCode) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleHelper.getInstance().release();
        Peripheral device = new Peripheral(BleUtil.formatDeviceName(serial), "00:11:22:33:44:55", serial, BleConstants.UUID_LIST);
        device.sensorCode = sensorCode;
        // the radio: a GATT connection to this address discovers the device's services
        shadowOf(adapter.getRemoteDevice(device.address)).setGattConnectionInterceptor(
                gatt -> device.gattServices().forEach(shadowOf(gatt)::addDiscoverableService));
        Peripheral.IN_RANGE.clear();
        Peripheral.IN_RANGE.add(device);
        return device;
    }

    /**
     * Opens the screen with Bluetooth off and declines the enable prompt that it asks with (the
     * caller's tear-down turns Bluetooth on again); returns the screen that it starts next for a
     * result, null for none.
     */
    public static Intent declineBluetoothPrompt(Class<? extends Activity> screen, Intent intent) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /**
     * Connects BleHelper to the device as the connect screen does (MTU set, notifications on).
     */
    public static void connectBle(Peripheral device) {
        BleHelper.getInstance().initBLE(RuntimeEnvironment.getApplication());
        BleHelper.getInstance().connectDevice(new BleDevice(device.address, device.name));
        waitUntil(() -> BleHelper.getInstance().getConnectDevice() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds; fails after
     * 10 s of real time.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
