/*
 * Callbacks a BLE scan reports to its screen: list reset, each found device, scan start and end,
 * and the failure cases.
 */
package com.draradex.localControl.invt_ble.contract;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface IDeviceListContract {

    interface IViewCallback{
        void cleanList();//开始搜索时，清除列表
        void addDevice(BleDevice device);//添加设备
        void scanning();//正在搜索设备
        void stopScan();//搜索完成
        void noPermission();//无定位权限
        void toOpenBLE();//蓝牙未打开
        void toOpenGPS();//GPS未打开
        void notSupport();//手机不支持BLE
    }
}
