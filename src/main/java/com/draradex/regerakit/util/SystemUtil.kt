/*
 * Reads device and app facts: the version name of the context's package, the device brand and
 * model, the Android release and the SSID of the current Wi-Fi connection. It can also open the
 * system Wi-Fi settings screen.
 */
package com.draradex.regerakit.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

/**
 * get regeraKit version name
 */
@Suppress("DEPRECATION")
fun regeraKitVersion(context: Context): String {
    // Any exception, such as a missing package entry, is printed and gives an empty string; a null
    // version name gives an empty string too.
    try {
        val packageManager: PackageManager = context.packageManager
        val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * phone brand
 */
fun phoneBrand(): String {
    return Build.BRAND
}

/**
 * phone model
 */
fun phoneModel(): String {
    return Build.MODEL
}

/**
 * android version
 */
fun systemVersion(): String {
    return "Android ${Build.VERSION.RELEASE}"
}

/**
 * 获取当前连接的Wifi ssid
 */
@SuppressLint("MissingPermission")
fun getConnectWifiSsid(application: Application): String {
    val wifiManager =
        application.getSystemService(Context.WIFI_SERVICE) as WifiManager//获取wifi服务
    val wifiInfo: WifiInfo = wifiManager.connectionInfo
    // The SSID is returned as WifiInfo reports it, which wraps the name in double quotes when it
    // decodes as UTF-8.
    return wifiInfo.ssid
}

/**
 * 跳转系统wifi连接
 */
fun intentToWifi(activity: Activity) {
    // The settings screen is started from the given activity, which must be able to start
    // activities at the time of the call.
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    activity.startActivity(intent)
}
