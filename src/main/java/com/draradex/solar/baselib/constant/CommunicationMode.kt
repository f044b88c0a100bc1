package com.draradex.solar.baselib.constant

/**
 * NONE is -1 and sits apart from UNKNOWN, which is 0.
 */
enum class CommunicationMode(val value: Int) {
    NONE(-1),
    UNKNOWN(0),//未知
    AP(1),//AP
    BLE(2)//BLE
}
