/*
 * Parses a received frame by hex-byte position into the header parts and the trailing checksum and
 * end byte; the data field between them is left unset.
 */
package com.draradex.localmode.daqin_b50d.instruction.reply;

import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.instruction.BaseInstruction;

public final class ReplyInstruction extends BaseInstruction {

    public ReplyInstruction(String content) {
        String[] data = split(content.toUpperCase(), 2);
        // When the device reports BLE, every part stays null.
        if (data == null || data.length == 0 || Device.getInstance().isBle()) {
            return;
        }
        setStart(data[0]);
        setDataLength(getContent(data, 1, 2));
        setControlCode(getContent(data, 3, 4));
        setSerial(getContent(data, 5, 6));
        setDeviceSN(getContent(data, 7, 10));
        setChecksum(data[data.length - 2]);
        setEnd(data[data.length - 1]);
    }
}
