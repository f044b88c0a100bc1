/*
 * Sets up the Robolectric phone for the configuration tests. It grants the location, nearby-Wi-Fi
 * and Bluetooth permissions, turns Wi-Fi on and reports a finished connection to the given SSID.
 * It starts ARouter on the first call only.
 */
package com.draradex.configlib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's side for the configuration tests: Wi-Fi on and joined to a network, location
 * granted, ARouter started as the application starts it.
 */
public final class Phone {

    /**
     * Static, so it outlives a single test; ARouter.init runs only while it is still false.
     */
    private static boolean routerStarted;

    public static void onWifi(String ssid) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Tests pass either the logger's own SSID from ConfigUtil.getSSIDFromSn or the router's
        // "HomeNet", and the screens read it back from this connection info.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
        // COMPLETED makes the connection look fully associated rather than still authenticating.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        // 2437 MHz lies in the 2.4 GHz band, matching the "2.4GHz" setting the AP-mode test
        // configures.
        shadowOf(info).setFrequency(2437);
        shadowOf(wifiManager).setConnectionInfo(info);
        if (!routerStarted) {
            ARouter.init(application);
            routerStarted = true;
        }
    }
}
