package com.draradex.regerakit.manager

import com.draradex.regerakit.constant.CommunicationType

/**
 *设备信息管理类，单例，保存设备信息，同时保存通信类型
 */
object DeviceManager {
    /**
     * 调试模式
     */
    var debugEnable: Boolean = true
    /**
     * APP 语言
     */
    var language: String = "en"

    /**
     * 设备SN
     */
    var deviceSN: String = ""

    /**
     * 通信类型
     */
    var communicationType: CommunicationType = CommunicationType.Unknow

    /**
     * 传感器类型
     */
    var sensor: String = ""

    /**
     * 数据棒的具体型号
     */
    var collectorModel: String = ""

    /**
     * app 名称
     */
    var appName: String = ""

    /**
     * 用户ID
     */
    var userId: String = ""

    /**
     * 国家
     */
    var country: String = ""
}
