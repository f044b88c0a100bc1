package com.draradex.localmodelibraryble.listener;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Steps and outcomes of a scan started by BleScanConnectHelper or BleScanHelper.
 */
public interface BleScanListener {

    void startScan();

    void scanning();

    void addDevice(BleDevice device);

    void foundDevice(BleDevice device);

    void stopScan();

    void onFailed();

    /**
     * These four name a missing prerequisite; the host decides how to prompt the user.
     */
    void notSupport();

    void noPermission();

    void toOpenBLE();

    void toOpenGPS();
}
