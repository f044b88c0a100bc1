package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;

/**
 * The data frame of a request: frame type 02, sensor type 0000, delivery, power-on and offset
 * times of four zero bytes each, then the Modbus frame.
 */
public final class SendDataFrame extends BaseDataFrame {
    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String TIME = "00000000";

    @Override
    public String toString() {
        // A fixed 15-byte prefix (1 + 2 + 4 + 4 + 4), which is 30 hex characters before the Modbus
        // frame.
        return FRAME_TYPE + SENSOR_TYPE + TIME + TIME + TIME + getModbusFrame();
    }
}
