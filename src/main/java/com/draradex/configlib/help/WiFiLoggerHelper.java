/*
 * Builds one LoggerBean per event and stores it through LoggerDao. The infoType bitmask chooses
 * which groups are filled. PUBLIC_INFO_FLAG adds the time, country, time zone, phone and app
 * details, plus the device fields from WiFiLoggerDataInstance. SPECIAL_INFO_FLAG adds the router
 * MAC, SSID, signal and connection state from the same holder. The event code and var are always
 * set, so an infoType of 0 stores a row with only those two values.
 */
package com.draradex.configlib.help;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.configlib.bean.LoggerBean;
import com.draradex.configlib.db.LoggerDao;
import com.draradex.configlib.utils.EncryptUtils;
import com.draradex.configlib.utils.SystemUtils;

/**
 * WiFi配网日志管理类
 */
public class WiFiLoggerHelper {


    /**
     * Combine it with SPECIAL_INFO_FLAG as 3 to request both groups; other bits of infoType are
     * ignored.
     */
    public static final byte PUBLIC_INFO_FLAG = 0x1;
    public static final byte SPECIAL_INFO_FLAG = 0x2;


    /**
     * For example, addLog(ctx, 1110, 3, "") fills both groups, because 3 & 1 and 3 & 2 are both
     * nonzero, and it stores the event code "1110" with an empty var.
     */
    public static void addLog(Context context, final int event, int infoType, String var) {
        LoggerBean loggerBean = new LoggerBean();
        // Concatenating with "" turns the int into its decimal string.
        loggerBean.setEventCode(event + "");
        if ((infoType & PUBLIC_INFO_FLAG) != 0) {
            // ParamInstance's country code is used first; the system's current country is used
            // only when that code is null or empty.
            String countryCode = ParamInstance.getInstance().getCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = SystemUtils.getCurrentCountry(context);
            }
            //以下为公共数据
            loggerBean.setOccurTimeStamp(System.currentTimeMillis() + "");
            loggerBean.setOccurCountry(countryCode);
            loggerBean.setOccurTimeZone(SystemUtils.getCurrentTimeZone());
            // Each holder value is read twice and a null is turned into an empty string, so the
            // stored row holds no null for these fields.
            loggerBean.setUid(WiFiLoggerDataInstance.getInstance().getUid() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getUid());
            loggerBean.setDeviceType(WiFiLoggerDataInstance.getInstance().getDeviceType() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getDeviceType());
            loggerBean.setDeviceModel(WiFiLoggerDataInstance.getInstance().getDeviceModel() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getDeviceModel());
            loggerBean.setDeviceHardwareVersion(WiFiLoggerDataInstance.getInstance().getDeviceHardwareVersion() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getDeviceHardwareVersion());
            loggerBean.setDeviceSn(WiFiLoggerDataInstance.getInstance().getDeviceSn() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getDeviceSn());
            loggerBean.setFirmwareVersion(WiFiLoggerDataInstance.getInstance().getFirmwareVersion() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getFirmwareVersion());
            loggerBean.setSystemUniqueCode(ParamInstance.getInstance().getSystemCode());
            // The row stores the MD5 digest string of the phone's MAC address, not the address
            // itself.
            loggerBean.setPhoneUniqueCode(EncryptUtils.encryptMD5ToString(SystemUtils.getMacAddress(context)));
            loggerBean.setPhoneManufactor(SystemUtils.getDeviceManufacturer());
            loggerBean.setPhoneBrand(SystemUtils.getDeviceBrand());
            loggerBean.setPhoneModel(SystemUtils.getSystemModel());
            // Both the phone system and the app channel are fixed to "Android".
            loggerBean.setPhoneSystem("Android");
            loggerBean.setAppPlatform(ParamInstance.getInstance().getPlatformCode());
            loggerBean.setAppChannel("Android");
            loggerBean.setAppVersion(SystemUtils.packageVersion(context));
            loggerBean.setPhoneSystemVersion(SystemUtils.getSystemVersion());
            loggerBean.setAppMarket(WiFiLoggerDataInstance.getInstance().getAppMarket() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getAppMarket());
        }

        // The router values are read from WiFiLoggerDataInstance at call time, so callers must set
        // them before logging the event.
        if ((infoType & SPECIAL_INFO_FLAG) != 0) {
            //以下为 特有数据
            loggerBean.setMacAddress(WiFiLoggerDataInstance.getInstance().getRouterMac() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getRouterMac());
            loggerBean.setSsid(WiFiLoggerDataInstance.getInstance().getRouterSSID() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getRouterSSID());
            loggerBean.setWifiIntensityVal(WiFiLoggerDataInstance.getInstance().getWifiSignal() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getWifiSignal());
            loggerBean.setWifiStatus(WiFiLoggerDataInstance.getInstance().getIsConnectedWiFi() == null ? ""
                    : WiFiLoggerDataInstance.getInstance().getIsConnectedWiFi());
        }

        //以下为字符串var
        loggerBean.setVar(var);
        //添加进入日志 数据库
        LoggerDao.getInStance(context).add(loggerBean);
    }

}
