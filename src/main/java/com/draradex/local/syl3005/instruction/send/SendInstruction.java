/*
 * Builds an outgoing frame with fixed start "A5", control code "1045", serial "0000" and end "15"
 * around a SendDataField that wraps the given business field. The overridden setters ignore their
 * argument and compute the device SN, data length and checksum themselves. The constructor
 * therefore sets the data field before calling setDataLength(null), and sets the length before
 * setChecksum(null), because each value is read from fields set earlier.
 */
package com.draradex.local.syl3005.instruction.send;

import com.draradex.local.syl3005.instruction.base.BusinessField;
import com.draradex.local.syl3005.instruction.base.Instruction;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.localmodelibrary2.util.HexConversionUtil;

/**
 * 发送指令解析
 * 跟机协议
 */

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

    /**
     * Parses the SN as an unsigned decimal, formats it as unsigned 32-bit hex, then passes it
     * through reverseHex.
     */
    @Override
    public void setDeviceSN(String deviceSN) {
        // reverseHex(decToHex_U32(StringUtils.parseUnsignedInt(deviceSN)))
        super.setDeviceSN(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    /**
     * The hex string's character count is halved to count bytes, e.g. a 20-character data field
     * gives 10, formatted as unsigned 16-bit hex before reverseHex.
     */
    @Override
    public void setDataLength(String dataLength) {
        // reverseHex(decToHex_U16(length))
        super.setDataLength(HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(getDataField().toString().length() / 2)));
    }

    /**
     * Start and end markers are excluded from the checksum, and the summed parts must already be
     * set, so this runs last in the constructor.
     */
    @Override
    public void setChecksum(String checksum) {
        // getChecksum(dataLength + controlCode + serial + deviceSN + data)
        super.setChecksum(HexConversionUtil.getChecksum(
                getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()));
    }

}
