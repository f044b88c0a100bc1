/*
 * Holds app-wide settings in one lazily created shared instance: device name, auto-refresh time, a
 * release flag and the communication channel. Callers get the instance through getInstance and
 * then read or write each setting through plain accessors. isWifi and isBLE compare the stored
 * channel against the two channel constants.
 */
package com.draradex.localmode.deye_5411_full.config;

public class GlobalConfig {

    private static GlobalConfig mInstance;
    /**
     * Starts non-null, so callers can read the name before any set without a null check.
     */
    private String deviceName = "";
    private long autoRefreshTime;
    private boolean isNeedRelease = false;
    /**
     * Stays null until setCommunicateChannel is called; until then isWifi and isBLE both return
     * false.
     */
    private String communicateChannel;
    public static final String CHANNEL_WIFI = "wifi";
    public static final String CHANNEL_BLE = "ble";

    public static final long INTERVAL_TIME = 15_000L;

    private GlobalConfig() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a second thread that also saw null from building another instance.
     */
    public static GlobalConfig getInstance() {
        if (null == mInstance) {
            synchronized (GlobalConfig.class) {
                if (null == mInstance) {
                    mInstance = new GlobalConfig();
                }
            }
        }
        return mInstance;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }

    public void setAutoRefreshTime(long autoRefreshTime) {
        this.autoRefreshTime = autoRefreshTime;
    }

    public boolean isNeedRelease() {
        return isNeedRelease;
    }

    public void setNeedRelease(boolean needRelease) {
        isNeedRelease = needRelease;
    }

    public String getCommunicateChannel() {
        return communicateChannel;
    }

    public void setCommunicateChannel(String communicateChannel) {
        this.communicateChannel = communicateChannel;
    }

    public boolean isWifi() {
        // The call is made on the constant, so a null channel yields false instead of throwing;
        // matching ignores case, so "WIFI" also counts as Wi-Fi.
        return CHANNEL_WIFI.equalsIgnoreCase(this.communicateChannel);
    }

    public boolean isBLE() {
        return CHANNEL_BLE.equalsIgnoreCase(this.communicateChannel);
    }
}
