/*
 * Parcelable holder for the parameters one configuration run needs. It covers the logger's
 * identity and Wi-Fi, the target router's credentials and security, the config type and mode, and
 * the BLE name and MTU. Callers fill it through setters and pass it between components as a
 * Parcel. writeToParcel and the Parcel constructor must read and write fields in the same
 * sequence. Enum fields travel as their ordinal, with -1 standing for null. The field initialisers
 * apply only to the no-arg constructor, because the Parcel constructor overwrites every field.
 */
package com.draradex.configlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.configlib.constant.Type;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

public class ConfigParam implements Parcelable {

    private Type.LoggerChipType loggerChipType;
    private String loggerSn;
    private String loggerSSID;
    private String loggerBSSID;
    /**
     * Null by default; writeString accepts null and readString returns it, so an unset password
     * stays null after a parcel round trip rather than becoming an empty string.
     */
    private String loggerWifiPwd = null;
    /**
     * Starts as OPEN for a fresh object. If a caller sets it to null, it is written as -1 and read
     * back as null, not OPEN.
     */
    private WiFiSecureType loggerWifiSecureType = WiFiSecureType.OPEN;
    private String loggerFrequencyBrand = "";

    private String routerSSID;
    private String routerBSSID;
    private String routerPwd;
    private String routerAuth;
    private String routerEncrypt;
    /**
     * No default, so a fresh object carries null here and parcels it as -1.
     */
    private WiFiSecureType routerSecureType;

    private String configType;
    /**
     * Defaults to 2 for a new object; the Parcel constructor replaces it with whatever int was
     * written.
     */
    private int configMode = 2;

    private String bleName;

    /**
     * Defaults to 203 unless a caller sets a negotiated value; it is parcelled as a plain int.
     */
    private int bleMtu = 203;

    /**
     * Leaves every field at its initialiser, so only the secure type, frequency brand, mode and
     * MTU have non-null or non-zero starting values.
     */
    public ConfigParam() {

    }


    public Type.LoggerChipType getLoggerChipType() {
        return loggerChipType;
    }

    public void setLoggerChipType(Type.LoggerChipType loggerChipType) {
        this.loggerChipType = loggerChipType;
    }

    public String getLoggerSn() {
        return loggerSn;
    }

    public void setLoggerSn(String loggerSn) {
        this.loggerSn = loggerSn;
    }

    public String getLoggerSSID() {
        return loggerSSID;
    }

    public void setLoggerSSID(String loggerSSID) {
        this.loggerSSID = loggerSSID;
    }

    public String getLoggerBSSID() {
        return loggerBSSID;
    }

    public void setLoggerBSSID(String loggerBSSID) {
        this.loggerBSSID = loggerBSSID;
    }

    public String getLoggerWifiPwd() {
        return loggerWifiPwd;
    }

    public void setLoggerWifiPwd(String loggerWifiPwd) {
        this.loggerWifiPwd = loggerWifiPwd;
    }

    public WiFiSecureType getLoggerWifiSecureType() {
        return loggerWifiSecureType;
    }

    public void setLoggerWifiSecureType(WiFiSecureType loggerWifiSecureType) {
        this.loggerWifiSecureType = loggerWifiSecureType;
    }

    public String getLoggerFrequencyBrand() {
        return loggerFrequencyBrand;
    }

    public void setLoggerFrequencyBrand(String loggerFrequencyBrand) {
        this.loggerFrequencyBrand = loggerFrequencyBrand;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public String getRouterAuth() {
        return routerAuth;
    }

    public void setRouterAuth(String routerAuth) {
        this.routerAuth = routerAuth;
    }

    public String getRouterEncrypt() {
        return routerEncrypt;
    }

    public void setRouterEncrypt(String routerEncrypt) {
        this.routerEncrypt = routerEncrypt;
    }

    public WiFiSecureType getRouterSecureType() {
        return routerSecureType;
    }

    public void setRouterSecureType(WiFiSecureType routerSecureType) {
        this.routerSecureType = routerSecureType;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getConfigMode() {
        return configMode;
    }

    public void setConfigMode(int configMode) {
        this.configMode = configMode;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getBleMtu() {
        return bleMtu;
    }

    public void setBleMtu(int bleMtu) {
        this.bleMtu = bleMtu;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order, not declaration order. loggerChipType is declared first but
     * is read after routerSecureType, because that is where it was written. Moving any read or
     * write without the matching change shifts every later value into the wrong field.
     */
    protected ConfigParam(Parcel in) {
        loggerSn = in.readString();
        loggerSSID = in.readString();
        loggerBSSID = in.readString();
        loggerWifiPwd = in.readString();
        int tmpLoggerWifiSecureType = in.readInt();
        // -1 restores null. Any other value indexes WiFiSecureType.values(), so reordering that
        // enum's constants makes parcels written before the change decode to a different constant.
        loggerWifiSecureType = tmpLoggerWifiSecureType == -1 ? null : WiFiSecureType.values()[tmpLoggerWifiSecureType];
        loggerFrequencyBrand = in.readString();
        routerSSID = in.readString();
        routerBSSID = in.readString();
        routerPwd = in.readString();
        routerAuth = in.readString();
        routerEncrypt = in.readString();
        int tmpRouterSecureType = in.readInt();
        routerSecureType = tmpRouterSecureType == -1 ? null : WiFiSecureType.values()[tmpRouterSecureType];
        int tmpLoggerChipType = in.readInt();
        // Same ordinal scheme as the secure types, decoded against Type.LoggerChipType.values().
        loggerChipType = tmpLoggerChipType == -1 ? null : Type.LoggerChipType.values()[tmpLoggerChipType];
        configType = in.readString();
        configMode = in.readInt();
        bleName = in.readString();
        bleMtu = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loggerSn);
        dest.writeString(loggerSSID);
        dest.writeString(loggerBSSID);
        dest.writeString(loggerWifiPwd);
        // Writes the ordinal, for example 0 for the first constant, or -1 when null, matching the
        // check in the Parcel constructor.
        dest.writeInt(loggerWifiSecureType == null ? -1 : loggerWifiSecureType.ordinal());
        dest.writeString(loggerFrequencyBrand);

        dest.writeString(routerSSID);
        dest.writeString(routerBSSID);
        dest.writeString(routerPwd);
        dest.writeString(routerAuth);
        dest.writeString(routerEncrypt);
        dest.writeInt(routerSecureType == null ? -1 : routerSecureType.ordinal());

        // Written here, after the router block, so the constructor must read it at this position
        // too.
        dest.writeInt(loggerChipType == null ? -1 : loggerChipType.ordinal());
        dest.writeString(configType);
        dest.writeInt(configMode);
        dest.writeString(bleName);
        dest.writeInt(bleMtu);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray returns an array
     * of nulls that the framework fills.
     */
    public static final Creator<ConfigParam> CREATOR = new Creator<ConfigParam>() {
        @Override
        public ConfigParam createFromParcel(Parcel in) {
            return new ConfigParam(in);
        }

        @Override
        public ConfigParam[] newArray(int size) {
            return new ConfigParam[size];
        }
    };

}
