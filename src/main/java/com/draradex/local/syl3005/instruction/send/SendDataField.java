package com.draradex.local.syl3005.instruction.send;

import com.draradex.local.syl3005.instruction.base.DataField;

/**
 * Data field of a request: frame type 02, sensor type 0000, three four-byte time values of zero,
 * then the business field; a reply carries its business field from byte 25 on (see
 * ReplyDataField).
 */
public final class SendDataField extends DataField {
    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String DELIVERY_TIME = "00000000";
    private static final String POWER_ON_TIME = "00000000";
    private static final String OFFSET_TIME = "00000000";

    @Override
    public String toString() {
        // The fixed prefix is 30 hex digits (15 bytes); toUpperCase also turns any lower-case hex
        // in the business field into upper case.
        return (FRAME_TYPE + SENSOR_TYPE + DELIVERY_TIME + POWER_ON_TIME + OFFSET_TIME
                + super.toString()).toUpperCase();
    }
}
