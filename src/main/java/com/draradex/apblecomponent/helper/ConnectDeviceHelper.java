/*
 * Maps an integer connection status and a work mode to the status text, the next-step hint text
 * and the icon resource for a device scan and connect screen. All three methods group statuses the
 * same way: {0, 1, 4, 21}, {3, 20}, {5, 6, 7, 9} and {8, 10}. A workMode of 2 picks one resource
 * set, and any other value picks the other. Statuses outside these groups fall back to "--" for
 * text and 0 for the icon.
 */
package com.draradex.apblecomponent.helper;

import android.content.Context;

import com.draradex.apblecomponent.R;

public class ConnectDeviceHelper {

    /**
     * For example, status 4 with workMode 2 returns apble_connect_device_status1, while status 4
     * with workMode 1 returns apble_connect_device_ble_status1.
     */
    public static String parseScanConnectStatusStr(Context context, int status, int workMode) {
        switch (status) {
            case 0:
            case 1:
            case 4:
            case 21:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_status1);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_status1);
            case 3:
            case 20:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_status2);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_status2);
            case 5:
            case 6:
            case 7:
            case 9:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_status4);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_status3);
            case 8:
            case 10:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_status5);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_status4);
        }
        // Any status not listed above, such as 2 or 11, returns this placeholder without reading
        // resources.
        return "--";
    }

    /**
     * Uses the same status groups as parseScanConnectStatusStr, so a status line and its hint
     * always come from matching groups.
     */
    public static String parseScanConnectNextStr(Context context, int status, int workMode) {
        switch (status) {
            case 0:
            case 1:
            case 4:
            case 21:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_next1);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_next1);
            case 3:
            case 20:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_next2);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_next2);
            case 8:
            case 10:
                if (workMode == 2) {
                    return context.getResources().getString(R.string.apble_connect_device_next3);
                }
                return context.getResources().getString(R.string.apble_connect_device_ble_next3);
            // These statuses have no hint, so an empty string is returned. This is deliberately
            // different from the "--" returned for an unknown status.
            case 5:
            case 6:
            case 7:
            case 9:
                return "";
        }

        return "--";
    }

    /**
     * Only three status groups have an icon. Statuses 5, 6, 7 and 9, and any unknown status, fall
     * through to 0.
     */
    public static int parseScanConnectStatusImageRes(int status, int workMode) {
        switch (status) {
            case 3:
            case 20:
                if (workMode == 2) {
                    return R.mipmap.apble_ic_ble_location;
                } else {
                    return R.mipmap.apble_ic_connect_location;
                }
            case 0:
            case 1:
            case 4:
            case 21:
                if (workMode == 2) {
                    return R.mipmap.apble_ic_ble_closed;
                } else {
                    return R.mipmap.apble_ic_connect_ble;
                }
            // Both branches return the same icon, so workMode has no effect for these statuses.
            case 8:
            case 10:
                if (workMode == 2) {
                    return R.mipmap.apble_ic_connect_fail;
                } else {
                    return R.mipmap.apble_ic_connect_fail;
                }
        }

        // 0 is never a valid Android resource id, so it signals that the status has no icon.
        return 0;
    }
}
