/*
 * Keeps one shared device serial number behind a lazily created single instance, and falls back to
 * a fixed serial whenever none, or an empty one, has been set.
 */
package com.draradex.localmode.deye_5406_wifi.bean;

import android.text.TextUtils;

public class DeviceEntity {
    private static DeviceEntity sDeviceEntity;
    private String deviceSN;

    private DeviceEntity() {
    }

    public static DeviceEntity getInstance() {
        if (sDeviceEntity == null)
            sDeviceEntity = new DeviceEntity();
        return sDeviceEntity;
    }

    public String getDeviceSN() {
        // The fallback is stored in the field, so later calls return that same text until
        // setDeviceSN replaces it.
        if (TextUtils.isEmpty(deviceSN))
            deviceSN = "1881111239";
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }
}
