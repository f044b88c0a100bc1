/*
 * Declares the callbacks that a Bluetooth LE device-scanning view receives. They cover prompts for
 * absent permission, location and Bluetooth, clearing the list, scan start and stop, each found
 * device, and phones that cannot use local transfer.
 */
package com.draradex.localmode.deye_5411_full.constant;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface IDeviceListContract {
    interface IViewCallback {

        /**
         * 缺少所需权限
         */
        void noPermission();

        /**
         * 没有打开位置按钮，需要打开
         */
        void toOpenGPS();

        /**
         * 没有打开蓝牙按钮，需要打开
         */
        void toOpenBLE();

        /**
         * 清空设备列表
         */
        void cleanList();

        /**
         * 开始搜索设备
         */
        void scanning();

        /**
         * 添加一台扫描到的设备
         *
         * @param device 设备
         */
        void addDevice(BleDevice device);

        /**
         * 停止搜索设备
         */
        void stopScan();

        /**
         * 当前手机不兼容本地传输方式
         */
        void notSupport();
    }
}
