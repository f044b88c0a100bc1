/*
 * Builds an outgoing frame around a business field, using fixed start, control code, serial and
 * end values and deriving the device serial number, data length and checksum. The overridden
 * setters ignore their argument and compute the value instead. The constructor's order therefore
 * matters: the data field must be set before the data length, and the checksum comes last.
 */
package com.draradex.localmode.dy.instruction.send;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmode.dy.instruction.base.Instruction;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

public final class SendInstruction extends Instruction {
    public SendInstruction(String deviceSN, BusinessField businessField) {
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSN(deviceSN);

        SendDataField sendDataField = new SendDataField();
        sendDataField.setBusinessField(businessField);
        setDataField(sendDataField);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // Parses the text as an unsigned number, formats it as 32-bit hex and passes the result
        // through reverseHex.
        super.setDeviceSN(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    @Override
    public void setDataLength(String dataLength) {
        // Counts bytes as half the data field's hex length. A 16-character data field gives 8,
        // which is formatted by decToHex_U16 and then reversed. Calling this again later does not
        // refresh the checksum.
        super.setDataLength(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(this.getDataField().toString().length() / 2)));
    }

    @Override
    public void setChecksum(String sum) {
        // Covers every segment between start and end, so it must run after all of them are set.
        super.setChecksum(HexConversionUtil.getChecksum(getDataLength()
                + getControlCode()
                + getSerial()
                + getDeviceSN()
                + getDataField()
        ));
    }
}
