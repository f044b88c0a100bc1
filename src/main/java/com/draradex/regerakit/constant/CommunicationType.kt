/*
 * Link kinds with integer codes; None takes -1, below Unknow's 0.
 */
package com.draradex.regerakit.constant

/**
 * 通信类型
 */
enum class CommunicationType(val value: Int) {
    None(-1),

    Unknow(0),

    Wifi(1),

    Bluetooth(2)
}
