package com.draradex.localmodelibraryble.constant;

import java.util.UUID;

/**
 * The loggers' Bluetooth services: each row holds the service, the write characteristic and the
 * notify characteristic.
 */
public final class BleConstants {

    /**
     * Each row is service, write, notify; in the second row, write and notify are the same
     * characteristic, ffe1.
     */
    public static final UUID[][] UUID_LIST = {
            {UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")},
            {UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")},
    };
}
