package com.draradex.configlib.constant;

/**
 * Types shared by the configuration flows.
 */
public class Type {

    /**
     * The logger's Wi-Fi chip, told apart by its AT+VER reply ("HF" for LPB_100); ConfigParam
     * parcels it by ordinal.
     */
    public enum LoggerChipType {
        /**
         * ConfigParam parcels this by ordinal, so reordering or inserting constants changes what
         * parcelled values mean.
         */
        LPB_100,
        A11
    }
}
