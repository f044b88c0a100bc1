/*
 * Declares the callbacks through which device-list logic asks its view to change the list, scan
 * state, GPS, Bluetooth and permissions.
 */
package com.draradex.localmode.aotai.contract;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface IDeviceListContract {

    interface IViewCallback {

        void cleanList();

        void addDevice(BleDevice device);

        void toOpenGPS();

        void toOpenBLE();

        void noPermission();

        void notSupport();

        void stopScan();

        void scanning();
    }
}
