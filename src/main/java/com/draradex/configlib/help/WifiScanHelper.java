/*
 * Process-wide cache of the last Wi-Fi scan, used to decide whether to scan again and whether a
 * network offers 2.4 GHz or 5 GHz. Callers store results with setScanResultList and the scan time
 * with setLastScanTime, and the check methods read that cache. The checkWifiHas methods first test
 * the frequency in use. They then look for any cached result with the same SSID on the wanted
 * band, so a dual-band router that is connected on one band still counts for the other. The
 * checkWifiIs methods give a three-way answer from the cache alone.
 */
package com.draradex.configlib.help;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.draradex.configlib.utils.DateTimeUtil;
import com.draradex.configlib.utils.WiFiUtil;

import java.util.List;

public class WifiScanHelper {
    private volatile static WifiScanHelper instance;
    /**
     * This is only ever replaced by a non-empty list, and it stays null until the first such call.
     */
    private List<ScanResult> scanResultList = null;//缓存扫描结果
    /**
     * Zero means no scan time has been recorded; the scan checks treat any value of zero or less
     * as needing a scan.
     */
    private long lastScanTime = 0;//上次扫描时间
    /**
     * Stored and exposed through the accessors, but none of the checks here read it.
     */
    private boolean isScanned = false;//本次打开app后是否扫描过

    public static WifiScanHelper getInstance() {
        if (instance == null) {
            synchronized (WifiScanHelper.class) {
                if (instance == null) {
                    instance = new WifiScanHelper();
                }
            }
        }
        return instance;
    }

    private WifiScanHelper() {
    }

    public List<ScanResult> getScanResultList() {
        return scanResultList;
    }

    //List<ScanResult>判断处理
    public void setScanResultList(List<ScanResult> scanResultList) {
        // A null or empty list is ignored and the previous cache is kept, so an empty scan never
        // wipes results that were already stored.
        if (scanResultList != null && !scanResultList.isEmpty()) {//为空需要 重新进行扫描
            this.scanResultList = scanResultList;
        }
    }

    @SuppressWarnings("unused")
    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
    }

    @SuppressWarnings("unused")
    public boolean isScanned() {
        return isScanned;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    //判断是否需要重新扫描
    public boolean checkIsNeedAndCanScan() {
        // Cached results expire once the current value of DateTimeUtil.getCurrentDateLongNoMills
        // exceeds lastScanTime by more than 30, so lastScanTime must be set in the same unit. With
        // a lastScanTime of 100, a current value of 130 returns false and 131 returns true.
        if (scanResultList == null || scanResultList.isEmpty() || lastScanTime <= 0 || DateTimeUtil.getCurrentDateLongNoMills() - lastScanTime > 30) {
            return true;//需要处理（最近一次是空 或者 距离上次扫描结果的有效时间已过）+可以处理
        } else {
            return false;
        }
    }

    //判断是否需要重新扫描 Android P 及以上总是需要扫描
    public boolean checkIsNeedAndCanScanP() {
        // This is the same test plus SDK_INT >= 28, so on API 28 and later it always returns true.
        if (scanResultList == null || scanResultList.isEmpty() || lastScanTime <= 0 || DateTimeUtil.getCurrentDateLongNoMills() - lastScanTime > 30 || Build.VERSION.SDK_INT >= 28) {
            return true;//需要处理（最近一次是空 或者 距离上次扫描结果的有效时间已过）+可以处理
        } else {
            return false;
        }
    }

    //具体判断是否存在 2.4G
    public boolean checkWifiHas24GHz(WifiInfo wifiInfo) {
        // A null WifiInfo gives false without consulting the cache.
        if (wifiInfo != null) {
            // getSSID on WifiInfo may come back wrapped in quotes, while ScanResult.SSID is bare.
            return checkWifiHas24GHz(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()), wifiInfo.getFrequency(), scanResultList);
        }
        return false;
    }

    //具体判断是否存在 2.4G
    public boolean checkWifiHas24GHz(ScanResult scanResult) {
        if (scanResult != null) {
            return checkWifiHas24GHz(scanResult.SSID, scanResult.frequency, scanResultList);
        }
        return false;
    }

    //具体判断是否存在 2.4G
    public static boolean checkWifiHas24GHz(String ssid, int frequency, List<ScanResult> scanResultList) {
        // The frequency passed in is checked first, so a connection already on 2.4 GHz returns
        // true even with no cache.
        if (WiFiUtil.is24GHz(frequency)) {
            return true;
        } else {//只有这里才会循环比对scanResult进行
            // The SSID match is exact and case-sensitive through equals. A null or empty ssid, or
            // an empty cache, gives false.
            if (scanResultList != null && !scanResultList.isEmpty() && !TextUtils.isEmpty(ssid)) {
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult != null && ssid.equals(scanResult.SSID)) {
                        if (WiFiUtil.is24GHz(scanResult.frequency)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    //具体判断是否存在 2.4G 1存在 0不存在 -1 找不到和不能比较
    public int checkWifiIs24GHz(String ssid) {
        // Starts at -1, meaning no cached entry matched or nothing could be compared. It becomes 0
        // when the SSID is seen only off 2.4 GHz, and 1 is returned at the first 2.4 GHz match.
        // For example, an SSID seen only at 5 GHz gives 0, one seen on both bands gives 1, and an
        // absent SSID gives -1.
        int hasWifi24GHz = -1;
        if (scanResultList != null && !scanResultList.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResultList) {
                if (scanResult != null && ssid.equals(scanResult.SSID)) {
                    if (WiFiUtil.is24GHz(scanResult.frequency)) {
                        //如果 2.4G数据集合中有该路由则直接跳出循环
                        return 1;
                    }
                    // The 0 is kept rather than returned at once, because a later entry for the
                    // same SSID may still be on 2.4 GHz.
                    hasWifi24GHz = 0;
                }
            }
        }
        return hasWifi24GHz;
    }


    //具体判断是否存在 5G
    public boolean checkWifiHas5GHz(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            return checkWifiHas5GHz(WiFiUtil.convertToNoQuotedString(wifiInfo.getSSID()), wifiInfo.getFrequency(), scanResultList);
        }
        return false;
    }

    //具体判断是否存在 5G
    public boolean checkWifiHas5GHz(ScanResult scanResult) {
        if (scanResult != null) {
            return checkWifiHas5GHz(scanResult.SSID, scanResult.frequency, scanResultList);
        }
        return false;
    }

    //具体判断是否存在 5G
    public static boolean checkWifiHas5GHz(String ssid, int frequency, List<ScanResult> scanResultList) {
        // Mirrors the 2.4 GHz check using WiFiUtil.is5GHz. A current frequency on 5 GHz returns
        // true without reading the cache.
        if (WiFiUtil.is5GHz(frequency)) {
            return true;
        } else {//只有这里才会循环比对scanResult进行
            if (scanResultList != null && !scanResultList.isEmpty() && !TextUtils.isEmpty(ssid)) {
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult != null && ssid.equals(scanResult.SSID)) {
                        if (WiFiUtil.is5GHz(scanResult.frequency)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    //具体判断是否存在 5G 1存在 0不存在 -1 找不到和不能比较
    public int checkWifiIs5GHz(String ssid) {
        // Uses the same -1, 0 and 1 scheme as checkWifiIs24GHz, testing each matching entry for 5
        // GHz instead.
        int hasWifi5GHz = -1;
        if (scanResultList != null && !scanResultList.isEmpty() && !TextUtils.isEmpty(ssid)) {
            for (ScanResult scanResult : scanResultList) {
                if (scanResult != null && ssid.equals(scanResult.SSID)) {
                    if (WiFiUtil.is5GHz(scanResult.frequency)) {
                        //如果 5G数据集合中有该路由则直接跳出循环
                        return 1;
                    }
                    hasWifi5GHz = 0;
                }
            }
        }
        return hasWifi5GHz;
    }
}
