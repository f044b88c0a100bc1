/*
 * Declares the callbacks a view implements to hear about scan start and stop, missing permission
 * or Bluetooth support, requests to switch on GPS or Bluetooth, list clearing and each received
 * BleDevice.
 */
package com.draradex.localmode.dy_5407_ble.contract;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface IDeviceListContract {

    interface IViewCallback {

        // 未授权
        void noPermission();

        void cleanList();

        void toOpenGPS();

        void toOpenBLE();

        // 开始搜索
        void scanning();

        // 不支持蓝牙
        void notSupport();

        // 停止搜索
        void stopScan();

        // 接收到的设备信息
        void addDevice(BleDevice bleDevice);
    }
}
