/*
 * Pairs a BluetoothDevice with a list index, a flag for whether a connection is in progress, and
 * the last error message. The index is set only in the constructor and has no setter.
 */
package com.draradex.localmode.dy_5407_ble.bean;

import android.bluetooth.BluetoothDevice;

public class Device {

    private int index;

    private BluetoothDevice bluetoothDevice;

    /**
     * False until a caller sets it.
     */
    private boolean connecting;

    /**
     * Null until an error is recorded.
     */
    private String errorMsg;

    public Device(int index, BluetoothDevice bluetoothDevice) {
        this.index = index;
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getIndex() {
        return index;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
