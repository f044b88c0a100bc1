package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry serves:
 * the MTU the device agreed to.
 */
public abstract class BleMtuCallback<T> {

    public void onMtuChanged(T device, int mtu, int status) {
    }
}
