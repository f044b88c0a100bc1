/*
 * Pairs a BluetoothDevice with an index, a connecting flag and an error message, all exposed
 * through plain accessors.
 */
package com.draradex.localmode.aotai.bean;

import android.bluetooth.BluetoothDevice;

public class Device {
    /**
     * Has no setter, so the index is fixed by the constructor.
     */
    private int index;
    private boolean connecting;
    private BluetoothDevice bluetoothDevice;
    private String errorMsg;

    /**
     * connecting starts false and errorMsg starts null until their setters are called.
     */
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
