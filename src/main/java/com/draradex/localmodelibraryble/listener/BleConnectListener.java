package com.draradex.localmodelibraryble.listener;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Steps of a BleHelper connection; every attempt ends with onConnectComplete.
 */
public interface BleConnectListener {

    void onConnecting(BleDevice device);

    void onConnectSuccess(BleDevice device);

    void onConnectFailed(int errorCode);

    /**
     * Follows both success and failure, so work common to both outcomes belongs here.
     */
    void onConnectComplete();

    void onDisconnect(BleDevice device);

    void onMtuChanged(int mtu, int status);
}
