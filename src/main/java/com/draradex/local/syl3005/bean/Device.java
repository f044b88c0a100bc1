/*
 * Holds one Bluetooth device with its position index, a flag for whether a connection attempt is
 * under way, and the last error message for it. The index is fixed at construction, while the
 * device, flag and message can be changed later.
 */
package com.draradex.local.syl3005.bean;

import android.bluetooth.BluetoothDevice;

public class Device {

    private int index;
    private BluetoothDevice bluetoothDevice;

    private boolean connecting;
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
