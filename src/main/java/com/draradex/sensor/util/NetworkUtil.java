/*
 * Static Wi-Fi and settings helpers over Android's WifiManager and Settings screens, each taking a
 * Context. The Wi-Fi helpers fetch the manager from the application context. When no manager is
 * available they return false or null, or do nothing, rather than throw. They let a screen check
 * or enable Wi-Fi, read the current network's name, and open the Wi-Fi or app settings pages.
 */
package com.draradex.sensor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * 网络
 */
public class NetworkUtil {

    /**
     * 检查wifi是否打开
     *
     * @param context 上下文
     * @return wifi是否已打开
     */
    public static boolean checkWifi(Context context) {
        // Using the application context keeps the service from holding on to the calling Activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }

        return wifiManager.isWifiEnabled();
    }

    /**
     * 打开wifi
     *
     * @param context 上下文
     */
    public static void openWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        // The returned boolean is not checked; callers can confirm the result with checkWifi.
        wifiManager.setWifiEnabled(true);
    }

    /**
     * 获取当前连接Wifi信息
     *
     * @param context 上下文
     * @return 当前连接的Wifi信息
     */
    public static WifiInfo getCurrentWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }

        // Null only when no Wi-Fi manager is available.
        return null;
    }

    /**
     * 获取当前连接的Wifi名字
     *
     * @param context 上下文
     * @return 当前连接的Wifi名字，找不到时返回null
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The name comes from the configured network whose id matches the current connection;
            // for plain names Android stores the SSID wrapped in double quotes.
            List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
            if (!TextUtil.isEmpty(wifiConfigurations)) {
                // When not connected the id is -1 and matches no configuration, so the method
                // returns null; an empty configured list also returns null.
                int connectNetworkId = wifiInfo.getNetworkId();
                for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                    if (wifiConfiguration.networkId == connectNetworkId) {
                        return wifiConfiguration.SSID;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 打开wifi设置页面
     *
     * @param context 上下文
     */
    public static void setUpWifi(Context context) {
        // The intent carries no new-task flag, so the context should be an Activity.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * 打开应用设置
     *
     * @param context 上下文
     */
    public static void openApplicationSettings(Context context) {
        Intent intent = null;
        // From API 9 this opens this app's own details page; older versions show the general app
        // list.
        if (Build.VERSION.SDK_INT >= 9) {
            String packageName = context.getPackageName();
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a URI of the form package:<name>, which the details screen needs to pick the
            // app.
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
        context.startActivity(intent);
    }
}
