/*
 * Holds one Bluetooth device together with a fixed index and two pieces of per-device state, a
 * connecting flag and an error message. The device, flag and message can all be replaced later
 * through their setters.
 */
package com.draradex.local.invt8404.bean;

import android.bluetooth.BluetoothDevice;

public class Device {

    private int index;

    private BluetoothDevice bluetoothDevice;

    private boolean connecting;

    private String errorMsg;

    /**
     * The connecting flag starts false and the error message starts null until they are set.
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
