package com.draradex.configlib.blelink;

import android.net.wifi.WifiInfo;

/**
 * Stand-in for the HF BLE link SDK: progress and outcome of a link.
 */
public interface OnLinkListener {

    void onModuleLinked(LinkedModule module);

    void onError(LinkingError error);

    void onBluetoothEnabledChanged(boolean enabled);

    void onWifiConnectivityChanged(boolean enabled, String ssid, WifiInfo info);

    void onModuleLinkTimeOut();

    void onProgress(LinkingProgress progress);

    void onFinished();
}
