package com.draradex.localmode.daqin_b50d.instruction.send;

import com.draradex.localmode.daqin_b50d.instruction.BaseDataField;

/**
 * Data field of a request: frame type 02, sensor type 0000, three four-byte time values of zero,
 * then the Modbus field; a reply carries its Modbus field from byte 25 on.
 */
public final class SendDataField extends BaseDataField {
    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String DELIVERY_TIME = "00000000";
    private static final String POWER_ON_TIME = "00000000";
    private static final String OFFSET_TIME = "00000000";

    @Override
    public String toString() {
        // The fixed prefix is 30 hex digits (15 bytes); toUpperCase also turns any lower-case hex
        // in the Modbus field into upper case.
        return (FRAME_TYPE + SENSOR_TYPE + DELIVERY_TIME + POWER_ON_TIME + OFFSET_TIME
                + getModbusField()).toUpperCase();
    }
}
