/*
 * Process-wide holder of the device, router and app details that WiFiLoggerHelper.addLog copies
 * into each log row. Callers fill it through the setters as the information becomes known and
 * clear it with the reset methods. Fields left null are written as empty strings by addLog.
 * resetPublicInfo clears the group that addLog reads under PUBLIC_INFO_FLAG. resetWifiInfo clears
 * the router group read under SPECIAL_INFO_FLAG, and loggerSSID as well.
 */
package com.draradex.configlib.help;

/**
 * 用于存储 数采器和手机环境信息,供上传日志使用
 */

public class WiFiLoggerDataInstance {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private volatile static WiFiLoggerDataInstance instance;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating their own.
     */
    public static WiFiLoggerDataInstance getInstance() {
        if (instance == null) {
            synchronized (WiFiLoggerDataInstance.class) {
                if (instance == null) {
                    instance = new WiFiLoggerDataInstance();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private WiFiLoggerDataInstance() {
    }

    /**
     * addLog reads this only when PUBLIC_INFO_FLAG is set, and resetPublicInfo clears it together
     * with the device fields.
     */
    private String appMarket;

    public String getAppMarket() {
        return appMarket;
    }

    public void setAppMarket(String appMarket) {
        this.appMarket = appMarket;
    }

    /**
     * addLog does not read this field; resetWifiInfo clears it along with the router fields.
     */
    private String loggerSSID;

    public String getLoggerSSID() {
        return loggerSSID;
    }

    public void setLoggerSSID(String loggerSSID) {
        this.loggerSSID = loggerSSID;
    }
    /*
     * 以下为 数采器 路由器 上传数据
     * */

    private String routerMac;
    /**
     * Written to the log's ssid field when SPECIAL_INFO_FLAG is set.
     */
    private String routerSSID;
    /**
     * This is held as a String rather than a boolean and is written to the log's Wi-Fi status
     * field as given.
     */
    private String isConnectedWiFi;
    /**
     * Copied as text into the log's Wi-Fi intensity field.
     */
    private String wifiSignal;

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getIsConnectedWiFi() {
        return isConnectedWiFi;
    }

    public void setIsConnectedWiFi(String isConnectedWiFi) {
        this.isConnectedWiFi = isConnectedWiFi;
    }

    public String getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(String wifiSignal) {
        this.wifiSignal = wifiSignal;
    }


    /*
     * 以下为 设备信息
     * */
    private String deviceType;
    private String deviceModel;
    private String deviceHardwareVersion;
    private String deviceSn;
    private String firmwareVersion;
    /**
     * Becomes the log row's uid, and a null becomes an empty string.
     */
    private String uid;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceHardwareVersion() {
        return deviceHardwareVersion;
    }

    public void setDeviceHardwareVersion(String deviceHardwareVersion) {
        this.deviceHardwareVersion = deviceHardwareVersion;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /*
     * 以下为重置功能
     * */
    public void resetPublicInfo() {
        // Clears every field of this holder that addLog reads under PUBLIC_INFO_FLAG. The country,
        // time and phone values come from other sources and are unaffected.
        deviceType = null;
        deviceModel = null;
        deviceHardwareVersion = null;
        deviceSn = null;
        firmwareVersion = null;
        uid = null;
        appMarket = null;
    }

    /**
     * Clears the four fields read under SPECIAL_INFO_FLAG, plus loggerSSID.
     */
    public void resetWifiInfo() {
        routerMac = null;
        routerSSID = null;
        isConnectedWiFi = null;
        wifiSignal = null;
        loggerSSID = null;
    }

    /**
     * The two groups share no fields, so the order of the two resets does not matter.
     */
    public void resetAll() {
        resetPublicInfo();
        resetWifiInfo();
    }
}
