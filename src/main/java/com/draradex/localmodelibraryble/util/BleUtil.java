package com.draradex.localmodelibraryble.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * Bluetooth names and scan checks. A logger advertises the name "AP_" followed by its serial
 * number.
 */
public class BleUtil {

    private static final String NAME_PREFIX = "AP_";

    /**
     * @return the Bluetooth name of the logger with this serial number, "" without one
     */
    public static String formatDeviceName(String sn) {
        // Null or empty gives "" rather than a bare "AP_"; "12345" gives "AP_12345".
        return TextUtils.isEmpty(sn) ? "" : NAME_PREFIX + sn;
    }

    /**
     * @return the serial number in a logger's Bluetooth name, "" for another name
     */
    public static String parseDeviceSn(String name) {
        // The prefix check is case-sensitive, so "ap_12345" gives ""; "AP_" alone gives "".
        return name != null && name.startsWith(NAME_PREFIX) ? name.substring(NAME_PREFIX.length()) : "";
    }

    public static boolean checkDeviceIsAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * The device can take AES commands when the first byte of its advertised manufacturer data
     * (after the company identifier) is 0x31.
     */
    public static boolean checkIsSupportAesEncrypt(byte[] scanRecord) {
        if (scanRecord == null) {
            return false;
        }
        boolean support = false;
        // records of length (type + data), type, data
        for (int offset = 0; offset + 1 < scanRecord.length && scanRecord[offset] != 0; offset += (scanRecord[offset] & 0xFF) + 1) {
            int length = scanRecord[offset] & 0xFF;
            // Type 0xFF is manufacturer data: bytes 2 and 3 of the record are the company
            // identifier, so byte 4 is the first data byte. length > 3 ensures the record holds
            // it. Example: 05 FF 34 12 31 gives true.
            if ((scanRecord[offset + 1] & 0xFF) == 0xFF && length > 3 && offset + 4 < scanRecord.length) {
                // A later manufacturer record overrides an earlier one, so the last one decides.
                support = scanRecord[offset + 4] == 0x31;
            }
        }
        return support;
    }

    public static boolean checkIsTargetDeviceByName(String name, String targetName) {
        // A null name makes equalsIgnoreCase return false.
        return !TextUtils.isEmpty(targetName) && targetName.equalsIgnoreCase(name);
    }

    public static boolean checkIsTargetDeviceByAddress(String address, String targetAddress) {
        return !TextUtils.isEmpty(targetAddress) && targetAddress.equalsIgnoreCase(address);
    }

    /**
     * @return whether the device (name or address) is one of the targets and not found yet
     */
    public static boolean checkDeviceIsCanAdd(String deviceInfo, List<String> targetList, List<String> foundList, boolean isByAddress) {
        if (TextUtils.isEmpty(deviceInfo) || targetList == null) {
            return false;
        }
        for (String target : targetList) {
            boolean isTarget = isByAddress ? checkIsTargetDeviceByAddress(deviceInfo, target) : checkIsTargetDeviceByName(deviceInfo, target);
            if (isTarget) {
                // The found list is checked for the target string, not deviceInfo, and contains is
                // case-sensitive, so it must hold targets exactly as listed.
                return foundList == null || !foundList.contains(target);
            }
        }
        return false;
    }

    /**
     * @return whether every target has been found
     */
    public static boolean checkIsCanStopScan(List<String> targetList, List<String> foundList, boolean isByAddress) {
        // An empty target list returns true, since no target remains to be found.
        if (targetList == null || foundList == null) {
            return false;
        }
        for (String target : targetList) {
            if (!foundList.contains(target)) {
                return false;
            }
        }
        return true;
    }
}
