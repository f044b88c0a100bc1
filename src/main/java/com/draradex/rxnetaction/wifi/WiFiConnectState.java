/*
 * Mutable holder pairing a supplicant state with a WifiInfo. The state is set at construction,
 * while the WifiInfo stays null until setWifiInfo is called.
 */
package com.draradex.rxnetaction.wifi;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

public class WiFiConnectState {
    // wifi连接中间状态
    private SupplicantState supplicationState;

    // 当前链接WIFI
    private WifiInfo wifiInfo;

    public WiFiConnectState(SupplicantState supplicationState) {
        this.supplicationState = supplicationState;
    }

    public SupplicantState getSupplicationState() {
        return supplicationState;
    }

    public void setSupplicationState(SupplicantState supplicationState) {
        this.supplicationState = supplicationState;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public String toString() {
        // Null fields print as empty text rather than null.
        return "WiFiConnectState{" +
                "supplicationState=" + (supplicationState == null ? "" : supplicationState.toString()) +
                ", wifiInfo=" + (wifiInfo == null ? "" : wifiInfo.toString()) +
                '}';
    }
}
