/*
 * Holds one logged device operation as a serializable record: gateway serial number, timing,
 * connection, function, order details, status, and app and phone info. Fields are mutable and
 * default to constants of the nested source-retention annotation classes, whose companion values
 * are the strings each annotated field is meant to hold.
 */
package com.draradex.regerakit.entity

import java.io.Serializable

/**
 * Only gatewaySn is in the primary constructor, so the data-class equals, hashCode, copy and
 * toString use gatewaySn alone. Two log points with the same serial number compare equal even if
 * every other field differs.
 */
data class LogPoint(
        var gatewaySn: String)
    : Serializable {

    var id: Int = 0
    /**
     * The timestamps and costMillis start at 0 until the caller fills them in. costMillis is not
     * derived here from requestTime and responseTime.
     */
    var operateTime: Long = 0
    var requestTime: Long = 0
    var responseTime: Long = 0
    var costMillis: Long = 0
    var connectionName: String = ""
    @CommunicationModeType
    var communicationMode: String = CommunicationModeType.AP //1、 AP；  2、 蓝牙
    var childDeviceSensor: String = ""
    @FunctionNameType
    var functionName: String = FunctionNameType.CONFIG //1、配置指令； 2、远程调试工具； 3、自定义调试工具
    var orderName: String = ""
    @OrderType
    var orderType: String = OrderType.READ //OrderType
    var orderContent: String = ""
    @OrderStatusType
    var orderStatus: String = OrderStatusType.SUCCESS //OrderStatusType
    /**
     * The defaults pair a SUCCESS status with ERROR0.
     */
    @ErrorReasonType
    var errorReason: String = ErrorReasonType.ERROR0 //ErrorReasonType
    var collectorModel: String = ""
    var appName: String = ""
    var appVersion: String = ""
    var phoneBrand: String = ""
    var phoneModel: String = ""
    var phoneSystemVersion: String = ""
    var uid: String = ""
    var country: String = ""

    /**
     * @property [ERROR0]    遇到时间新增或者更新，默认值一定不要为null
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorReasonType {
        companion object {
            const val ERROR0 = ""
            const val ERROR1 = "连接断开"
            const val ERROR2 = "异常返回"
        }
    }

    /**
     * With SOURCE retention these annotations are absent at runtime. They only document which
     * companion constants a field should take and do not change behaviour.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CommunicationModeType {
        companion object {
            const val AP = "AP"
            const val AT = "蓝牙"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class FunctionNameType {
        companion object {
            const val CONFIG = "配置指令"//1
            const val REMOTE_DEBUG = "远程调试工具" //2
            const val DEBUG = "自定义调试工具" //3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class OrderType {
        companion object {
            const val READ = "读取"
            const val WRITE = "设置"
            const val DEBUG = "自定义"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class OrderStatusType {
        companion object {
            const val SUCCESS = "成功"
            const val FAIL = "失败"
        }
    }
}
