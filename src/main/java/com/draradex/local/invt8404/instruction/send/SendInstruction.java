/*
 * Builds an outgoing frame around a business field, with fixed start, control code, serial and
 * end, and derives the device serial, data length and checksum. The overridden setters ignore
 * their arguments and compute from the current state. The constructor must therefore set the data
 * field before the length, and the length before the checksum.
 */
package com.draradex.local.invt8404.instruction.send;

import com.draradex.local.invt8404.instruction.base.BusinessField;
import com.draradex.local.invt8404.instruction.base.Instruction;
import com.draradex.local.afore.single.base.util.StringUtils;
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
        // Parses the decimal serial as unsigned, converts it to a four-byte hex value and passes
        // it through reverseHex.
        super.setDeviceSN(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    @Override
    public void setDataLength(String dataLength) {
        // Counts bytes of the data field's hex text at two characters per byte, so 40 characters
        // give 20.
        super.setDataLength(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(getDataField().toString().length() / 2)));
    }

    @Override
    public void setChecksum(String checksum) {
        // Covers every part between the start byte and the checksum, excluding the start itself.
        super.setChecksum(HexConversionUtil.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()));
    }
}
