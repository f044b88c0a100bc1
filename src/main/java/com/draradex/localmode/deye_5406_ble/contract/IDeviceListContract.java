/*
 * Declares the callbacks a device-list screen implements to show BLE scan progress, each device
 * found, and the reasons a scan cannot run.
 */
package com.draradex.localmode.deye_5406_ble.contract;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface IDeviceListContract {
    /**
     * Every method returns void and carries no error code, so each failure case has its own
     * method.
     */
    interface IViewCallback {
        /**
         * UI回调：刷新蓝牙设备
         */
        void cleanList();

        /**
         * UI回调：停止扫描
         */
        void stopScan();

        void addDevice(BleDevice device);

        void scanning();

        /**
         * 异步回调：无权限
         */
        void noPermission();

        /**
         * 异步回调：未开启蓝牙
         */
        void toOpenBLE();

        /**
         * 异步回调：未开启GPS
         */
        void toOpenGPS();

        /**
         * 异步回调：不支持BLE
         */
        void notSupport();
    }
}
