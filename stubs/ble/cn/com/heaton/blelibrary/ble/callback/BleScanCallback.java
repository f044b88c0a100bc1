package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry serves:
 * what a scan reports. Calls come on the main thread.
 */
public abstract class BleScanCallback<T> {

    public void onStart() {
    }

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onScanFailed(int errorCode) {
    }

    public void onStop() {
    }
}
