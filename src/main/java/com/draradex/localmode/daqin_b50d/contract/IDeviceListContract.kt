/*
 * Callbacks that tell a device-list view about BLE events: unsupported hardware, missing
 * permission, GPS or Bluetooth needing to be turned on, scan start and stop, list clearing, and
 * each device found.
 */
package com.draradex.localmode.daqin_b50d.contract

import cn.com.heaton.blelibrary.ble.model.BleDevice

/**
 * Every method returns Unit, so each call is a one-way notification to the view.
 */
interface IDeviceListContract {
    /**
     * ViewModel消息请求
     *
     */
    interface IViewCallback {


        /**
         * 不支持时的提示
         *
         */
        fun notSupport()

        /**
         * 清空设备列表
         *
         */
        fun cleanList()

        /**
         * 添加新设备
         *
         * @param device 设备
         */
        fun addDevice(device: BleDevice)

        /**
         * 开始扫描设备
         *
         */
        fun scanning()

        /**
         * 停止扫描
         *
         */
        fun stopScan()

        /**
         * 打开GPS请求
         *
         */
        fun toOpenGPS()

        /**
         * 打开蓝牙请求
         *
         */
        fun toOpenBLE()

        /**
         * 没有权限
         *
         */
        fun noPermission()

    }
}
