/*
 * ORMLite-mapped row for the wifi_log table, recording one logged event with its time, device,
 * app, phone and Wi-Fi context. ORMLite uses each field name as the column name when none is
 * given, so renaming a field renames its column. Every field sets useGetSet, so ORMLite reads and
 * writes through the getters and setters, whose names must follow the field names. Every value
 * except id is stored as a String, including the timestamp and Wi-Fi strength. The class declares
 * no constructor, so the implicit no-arg constructor is the one ORMLite uses to build rows it
 * reads back.
 */
package com.draradex.configlib.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "wifi_log")
public class LoggerBean {
    /**
     * generatedId lets the database assign the value on insert, and ORMLite sets it back through
     * setId, so a new object reads 0 until it is created.
     */
    @DatabaseField(canBeNull = false, generatedId = true, useGetSet = true)
    private int id;

    /**
     * The only non-id column declared NOT NULL; with a schema created from these annotations,
     * inserting a row whose eventCode is null fails.
     */
    @DatabaseField(canBeNull = false, useGetSet = true)
    private String eventCode;

    /**
     * A String column, so sorting or comparing by it is textual: "9" sorts after "10" unless
     * values share a fixed width.
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurTimeStamp;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurCountry;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurTimeZone;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String uid;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceType;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceModel;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceHardwareVersion;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceSn;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String firmwareVersion;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneSystemVersion;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appMarket;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appVersion;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String macAddress;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String ssid;

    /**
     * Kept as text like the rest; numeric comparisons need parsing first.
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String wifiIntensityVal;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String wifiStatus;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneUniqueCode;

    /**
     * The column takes the field name as it stands, and ORMLite reaches it through getVar and
     * setVar.
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String var;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appChannel;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appPlatform;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneSystem;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneModel;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneBrand;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneManufactor;

    @DatabaseField(canBeNull = true, useGetSet = true)
    private String systemUniqueCode;

    /**
     * Called by ORMLite because of useGetSet; this getter and setter pair is the only path between
     * the field and its column.
     */
    public String getSystemUniqueCode() {
        return systemUniqueCode;
    }

    public void setSystemUniqueCode(String systemUniqueCode) {
        this.systemUniqueCode = systemUniqueCode;
    }

    public String getPhoneManufactor() {
        return phoneManufactor;
    }

    public void setPhoneManufactor(String phoneManufactor) {
        this.phoneManufactor = phoneManufactor;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneSystem() {
        return phoneSystem;
    }

    public void setPhoneSystem(String phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    /**
     * Returns 0 for a row not yet inserted, and the database-assigned value once ORMLite has
     * created it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Must not return null when the row is created, because the column rejects nulls.
     */
    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Returns the stored text unchanged; any conversion to a time is left to the caller.
     */
    public String getOccurTimeStamp() {
        return occurTimeStamp;
    }

    public void setOccurTimeStamp(String occurTimeStamp) {
        this.occurTimeStamp = occurTimeStamp;
    }

    public String getOccurCountry() {
        return occurCountry;
    }

    public void setOccurCountry(String occurCountry) {
        this.occurCountry = occurCountry;
    }

    public String getOccurTimeZone() {
        return occurTimeZone;
    }

    public void setOccurTimeZone(String occurTimeZone) {
        this.occurTimeZone = occurTimeZone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public String getAppMarket() {
        return appMarket;
    }

    public void setAppMarket(String appMarket) {
        this.appMarket = appMarket;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiIntensityVal() {
        return wifiIntensityVal;
    }

    public void setWifiIntensityVal(String wifiIntensityVal) {
        this.wifiIntensityVal = wifiIntensityVal;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    /**
     * Paired with setVar for the column named var.
     */
    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    /**
     * The last accessor pair; like every other one, its name must stay aligned with its field for
     * the mapping to keep working.
     */
    public String getPhoneUniqueCode() {
        return phoneUniqueCode;
    }

    public void setPhoneUniqueCode(String phoneUniqueCode) {
        this.phoneUniqueCode = phoneUniqueCode;
    }
}
