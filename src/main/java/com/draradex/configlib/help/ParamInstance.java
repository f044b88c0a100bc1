/*
 * Holds the settings for the network-configuration flow in one shared, mutable instance that other
 * code reads through getters. Values start at fixed defaults. They can be changed one at a time
 * through setters, or in a batch through the setConfigInfo overloads, each of which resets every
 * setting it does not take back to its default. The system and platform codes fall back to
 * built-in texts when blank, and getLoggerWifiFrequencyBrand reads from the held ConfigParam
 * rather than from the local frequency field.
 */
package com.draradex.configlib.help;

import android.text.TextUtils;

import com.draradex.configlib.bean.ConfigParam;

public class ParamInstance {
    /**
     * Read by getConfigParam and getLoggerWifiFrequencyBrand; null until setConfigParam is called.
     */
    private ConfigParam configParam;
    /**
     * Default system code, which is also the fallback in getSystemCode.
     */
    private String systemCode = "SETAPP";
    private String platformCode = "Smart SetApp";
    private String countryCode = "";
    /**
     * Default mode 2; the setters store whatever int they are given with no range check.
     */
    private int apConfigMode = 2;
    private String loggerFrequencyBrand = "";
    /**
     * Default 180, which is also restored by every setConfigInfo overload that takes no timeout.
     */
    private int netVerifyTimeout = 180;
    private boolean isNeedCheckFrequency = true;
    private boolean isUseNewProcess = true;
    private boolean isUseSingleProcess = true;
    private boolean isUseAtBleCommand = false;
    private boolean isNeedNetVerify = true;
    private boolean isUseWebConfig = false;

    /**
     * volatile pairs with the double-checked lock in getInstance so other threads see a fully
     * built instance.
     */
    private volatile static ParamInstance instance;

    private ParamInstance() {

    }

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * threads from each building one.
     */
    public static ParamInstance getInstance() {
        if (instance == null) {
            synchronized (ParamInstance.class) {
                if (instance == null) {
                    instance = new ParamInstance();
                }
            }
        }
        return instance;
    }

    public ConfigParam getConfigParam() {
        return configParam;
    }

    public void setConfigParam(ConfigParam configParam) {
        this.configParam = configParam;
    }

    /**
     * Null or empty yields "SETAPP", so a blank value from setSystemInfo never reaches callers.
     */
    public String getSystemCode() {
        return TextUtils.isEmpty(systemCode) ? "SETAPP" : systemCode;
    }

    /**
     * @deprecated 不再提供使用
     */
    @Deprecated
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Null or empty yields "Smart SetApp", the same default the field starts with.
     */
    public String getPlatformCode() {
        return TextUtils.isEmpty(platformCode) ? "Smart SetApp" : platformCode;
    }

    /**
     * @deprecated 不再提供使用
     */
    @Deprecated
    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    /**
     * 设置系统码和平台名称
     *
     * @param systemCode   系统码
     * @param platformCode 平台名称
     */
    public void setSystemInfo(String systemCode, String platformCode) {
        // Both values are stored as given, even null or empty; the getters supply the defaults on
        // read.
        this.systemCode = systemCode;
        this.platformCode = platformCode;
    }

    /**
     * Returned as stored, so it is null if setCountryCode(null) was called.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getApConfigMode() {
        return apConfigMode;
    }

    public void setApConfigMode(int apConfigMode) {
        this.apConfigMode = apConfigMode;
    }

    /**
     * Maps null to an empty string; an empty value is returned unchanged.
     */
    public String getLoggerFrequencyBrand() {
        return loggerFrequencyBrand == null ? "" : loggerFrequencyBrand;
    }

    public void setLoggerFrequencyBrand(String loggerFrequencyBrand) {
        this.loggerFrequencyBrand = loggerFrequencyBrand;
    }

    /**
     * 设置网络验证的超时。
     */
    public void setNetVerifyTimeout(int netVerifyTimeout) {
        // Stored without any check, so zero or negative values pass through.
        this.netVerifyTimeout = netVerifyTimeout;
    }

    /**
     * 获取网络验证的超时。
     */
    public int getNetVerifyTimeout() {
        return netVerifyTimeout;
    }

    /**
     * 配网之后是需要检查路由器频段。那就是true。不用检查就是false。
     */
    public boolean isNeedCheckFrequency() {
        return isNeedCheckFrequency;
    }

    /**
     * 配网之后是需要检查路由器频段。
     *
     * @param needCheckFrequency true需要，false不需要
     */
    public void setNeedCheckFrequency(boolean needCheckFrequency) {
        isNeedCheckFrequency = needCheckFrequency;
    }

    /**
     * 是否使用新的流程(默认true)
     */
    public boolean isUseNewProcess() {
        return isUseNewProcess;
    }

    /**
     * 是否使用新的流程
     *
     * @param useNewProcess true新流程(默认)，false旧流程
     */
    public void setUseNewProcess(boolean useNewProcess) {
        isUseNewProcess = useNewProcess;
    }

    /**
     * 单包还是多包
     */
    public boolean isUseSingleProcess() {
        return isUseSingleProcess;
    }

    /**
     * 单包还是多包
     *
     * @param singleProcess true单包(默认)，false多包
     */
    public void setUseSingleProcess(boolean singleProcess) {
        isUseSingleProcess = singleProcess;
    }

    /**
     * 使用旧的配网方式还是AT的单指令方式
     */
    public boolean isUseAtBleCommand() {
        return isUseAtBleCommand;
    }

    /**
     * 使用旧的配网方式还是AT的单指令方式
     *
     * @param useAtBleCommand true AT的单指令方式，false旧的配网方式(默认)。
     */
    public void setUseAtBleCommand(boolean useAtBleCommand) {
        isUseAtBleCommand = useAtBleCommand;
    }

    /**
     * 是否需要注册网络验证
     */
    public boolean isNeedNetVerify() {
        return isNeedNetVerify;
    }

    /**
     * 设置是否需要网络验证。默认true
     */
    public void setNeedNetVerify(boolean needNetVerify) {
        isNeedNetVerify = needNetVerify;
    }

    /**
     * 是否使用WEB配网
     */
    public boolean isUseWebConfig() {
        return isUseWebConfig;
    }

    /**
     * 设置是否使用WEB配网。默认false不使用。
     */
    public void setUseWebConfig(boolean useWebConfig) {
        isUseWebConfig = useWebConfig;
    }

    /**
     * Each overload sets the mode and the frequency brand and resets every flag it does not take.
     * Example: after setNeedNetVerify(false) and setUseWebConfig(true), calling this overload puts
     * them back to true and false, and puts the timeout back to 180.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = 180;
        this.isNeedCheckFrequency = true;
        this.isUseNewProcess = true;
        this.isUseSingleProcess = true;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Like the two-argument form but keeps the given timeout; the six flags return to their
     * defaults.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = true;
        this.isUseNewProcess = true;
        this.isUseSingleProcess = true;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * The timeout goes back to 180; among the flags, only isUseNewProcess is taken from the
     * caller.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, boolean isUseNewProcess) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = 180;
        this.isNeedCheckFrequency = true;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = true;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * The timeout goes back to 180; the new-process and single-packet flags come from the caller,
     * and the other four flags reset.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, boolean isUseNewProcess, boolean useSingleProcess) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = 180;
        this.isNeedCheckFrequency = true;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = useSingleProcess;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Takes the timeout and the frequency check; the new-process, single-packet, AT-command,
     * net-verify and web-config flags reset.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = true;
        this.isUseSingleProcess = true;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Adds new-process to the previous form; the single-packet, AT-command, net-verify and
     * web-config flags still reset.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency, boolean isUseNewProcess) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = true;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Only the AT-command, net-verify and web-config flags reset here.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency, boolean isUseNewProcess, boolean isUseSingleProcess) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = isUseSingleProcess;
        this.isUseAtBleCommand = false;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Net-verify resets to true and web-config resets to false.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency, boolean isUseNewProcess, boolean isUseSingleProcess, boolean isUseAtBleCommand) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = isUseSingleProcess;
        this.isUseAtBleCommand = isUseAtBleCommand;
        this.isNeedNetVerify = true;
        this.isUseWebConfig = false;
    }

    /**
     * Only web-config resets, to false.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency, boolean isUseNewProcess, boolean isUseSingleProcess, boolean isUseAtBleCommand, boolean isNeedNetVerify) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = isUseSingleProcess;
        this.isUseAtBleCommand = isUseAtBleCommand;
        this.isNeedNetVerify = isNeedNetVerify;
        this.isUseWebConfig = false;
    }

    /**
     * Sets every field except the system, platform and country codes and configParam.
     */
    public void setConfigInfo(int apConfigMode, String logFrequency, int netVerifyTimeout, boolean isNeedCheckFrequency, boolean isUseNewProcess, boolean isUseSingleProcess, boolean isUseAtBleCommand, boolean isNeedNetVerify, boolean isUseWebConfig) {
        this.apConfigMode = apConfigMode;
        this.loggerFrequencyBrand = logFrequency;
        this.netVerifyTimeout = netVerifyTimeout;
        this.isNeedCheckFrequency = isNeedCheckFrequency;
        this.isUseNewProcess = isUseNewProcess;
        this.isUseSingleProcess = isUseSingleProcess;
        this.isUseAtBleCommand = isUseAtBleCommand;
        this.isNeedNetVerify = isNeedNetVerify;
        this.isUseWebConfig = isUseWebConfig;
    }

    /**
     * Reads the brand from configParam and returns an empty string when none is set; it does not
     * consult loggerFrequencyBrand or getLoggerFrequencyBrand.
     */
    public String getLoggerWifiFrequencyBrand() {
        if (configParam != null) {
            return configParam.getLoggerFrequencyBrand();
        }
        return "";
    }
}
