package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry serves:
 * what a connection reports: each change of the device's connection state, then onReady once
 * its services are discovered, or onConnectFailed. Calls come on the main thread.
 */
public abstract class BleConnectCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onReady(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }
}
