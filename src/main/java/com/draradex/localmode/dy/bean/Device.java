/*
 * Pairs a BluetoothDevice with a fixed index, plus a connecting flag and an error message that
 * callers set and read.
 */
package com.draradex.localmode.dy.bean;

import android.bluetooth.BluetoothDevice;

public class Device {
    /**
     * Set only by the constructor and never changed afterwards, even though the device it belongs
     * to can be replaced.
     */
    private int index;
    private BluetoothDevice bluetoothDevice;
    /**
     * Starts false, and errorMsg starts null, until the matching setter is called.
     */
    private boolean connecting;
    private String errorMsg;

    public Device(int index, BluetoothDevice device) {
        super();
        this.index = index;
        this.bluetoothDevice = device;
    }


    public int getIndex() {
        return index;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.bluetoothDevice = device;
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
