package com.draradex.configlib.blelink;

/**
 * Stand-in for the HF BLE link SDK: why a link failed.
 */
public enum LinkingError {
    BLE_NOT_FOUND,
    CONNECT_BLE_FAILED,
    CONFIG_BLE_FAILED
}
