package com.draradex.localmodelibraryble.constant;

import android.content.Context;

import cn.com.heaton.blelibrary.ble.Ble;

import com.draradex.localmodelibraryble.R;

/**
 * Texts of the connect failure codes: those of BleHelper (2, 3, 5), of BleScanConnectHelper
 * (2040, 2041) and of the Bluetooth library.
 */
public final class BleStateConstants {

    /**
     * @return the text of the code, or "" for a code without one
     */
    public static String getErrorMsg(Context context, int code) {
        // Holds a string resource id, resolved only after the code is known.
        int text;
        switch (code) {
            case 2:
                text = R.string.localmode_ble_error_mtu;
                break;
            case 3:
                text = R.string.localmode_ble_error_notify;
                break;
            case 5:
                text = R.string.localmode_ble_error_stop_connect;
                break;
            case 2040:
                text = R.string.localmode_ble_error_uuid;
                break;
            case 2041:
                text = R.string.localmode_ble_error_invalid_device;
                break;
            // Case labels must be distinct, so a library code equal to 2, 3, 5, 2040 or 2041 would
            // stop this switch compiling.
            case Ble.BLUETOOTH_OFF:
                text = R.string.localmode_ble_error_bluetooth_off;
                break;
            // These three library codes share one generic connect failure text.
            case Ble.CONNECT_FAILED:
            case Ble.NOT_CONNECTED:
            case Ble.CHARACTERISTIC_NOT_FOUND:
                text = R.string.localmode_ble_error_connect;
                break;
            default:
                return "";
        }
        // A null context gives "", the same as an unknown code.
        return context == null ? "" : context.getString(text);
    }
}
