/*
 * Checks the Android API level and runtime permissions, choosing which Bluetooth, location and
 * nearby Wi-Fi permission to test from that level. Every permission check goes through
 * checkSelfPermission, which reports true on devices before Android 6.
 */
package com.draradex.configlib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

public class AppUtil {

    public static boolean checkDeviceIsAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkDeviceIsAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean checkDeviceIsAndroid13() {
        // 33 is the Android 13 API level, written here as a plain number.
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // asking.
        if (checkDeviceIsAndroid6()) {
            // An empty permission name counts as granted, while a null context counts as denied.
            if(TextUtils.isEmpty(permission)){
                return true;
            }
            if(context == null){
                return false;
            }
            int checkSelfPermission = ActivityCompat.checkSelfPermission(context, permission);
            return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static boolean checkBluetoothScanPermission(Context context) {
        // From Android 12 on, scanning has its own permission; earlier versions require fine
        // location for Bluetooth scans.
        if (checkDeviceIsAndroid12()) {
            return AppUtil.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        }
        return AppUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkBluetoothConnectPermission(Context context) {
        // BLUETOOTH_CONNECT exists only from Android 12 on, so older devices pass this check.
        if (checkDeviceIsAndroid12()) {
            return AppUtil.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return true;
    }

    public static boolean checkBluetoothPermission(Context context) {
        return checkBluetoothScanPermission(context) && checkBluetoothConnectPermission(context);
    }

    public static boolean checkBluetoothLocationPermission(Context context) {
        // From Android 13 on, both fine location and nearby Wi-Fi devices must be granted.
        if (checkDeviceIsAndroid13()) {
            return AppUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        return AppUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkLocationPermission(Context context) {
        return AppUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

}
