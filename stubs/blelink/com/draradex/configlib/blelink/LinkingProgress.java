package com.draradex.configlib.blelink;

/**
 * Stand-in for the HF BLE link SDK: the steps of a link, in order.
 */
public enum LinkingProgress {
    SCAN_BLE,
    CONNECT_BLE,
    CONFIG_BLE,
    FIND_DEVICE
}
