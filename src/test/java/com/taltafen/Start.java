package com.taltafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.configlib.Phone;
import com.draradex.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The program's start without a phone: MainApplication and MainActivity come up, and for the
 * sensor code and channel given (-Dsensor=8401 -Dchannel=wifi|ble) the result that WifiActivity or
 * ConnectDeviceActivity would return reaches MainActivity, which opens the local-mode screen
 * against the logger (TCP 8899, the phone on its hotspot) or the Bluetooth device stand-in on
 * loopback. It prints what the
 * screen shows after a few seconds of its reads. Run by Maven, see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String SN = "2309123456";

    @Test
    public void start() throws Exception {
        // The code is hexadecimal: "8401" is parsed with radix 16 to 0x8401 = 33793, and the same
        // number is given to the logger and the Bluetooth device.
        String sensor = System.getProperty("sensor", "8401").toUpperCase();
        boolean ble = "ble".equalsIgnoreCase(System.getProperty("channel", "wifi"));
        StandIns.startLogger().sensorCode = Integer.parseInt(sensor, 16);
        if (ble) {
            StandIns.connectBle(StandIns.bleDevice(SN, Integer.parseInt(sensor, 16)));
        } else {
            // the phone on the logger's hotspot
            Phone.onWifi("AP_" + SN);
        }
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent result = new Intent().putExtra("collectorSn", SN).putExtra("sensor", sensor).putExtra("localCommMode", 2);
        // Each channel comes back under its own request code, the one MainActivity expects from
        // the screen that channel would use.
        host.onActivityResult(ble ? MainActivity.REQUEST_CODE_ADD_DEV : MainActivity.REQUEST_CODE_TO_LOCAL, Activity.RESULT_OK, result);
        Intent screen = shadowOf(host).getNextStartedActivity();
        // No screen is started when MainActivity refuses the result, and the toast then gives the
        // reason.
        if (screen == null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) Class.forName(screen.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screenClass, screen).setup().get();
        // Three seconds of wall time, with the main looper moved 10 ms per pass. This lets the
        // screen's timed reads run while the logger answers on its own thread.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        System.out.println(screenClass.getName());
        print(activity.getWindow().getDecorView());
        StandIns.stopLogger();
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
