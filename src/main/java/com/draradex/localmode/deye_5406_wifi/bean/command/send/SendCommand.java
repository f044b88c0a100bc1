/*
 * Builds an outgoing frame around a business field. Start, control code, serial and end are fixed.
 * The device SN is parsed and reencoded as hex, and the data length and checksum are derived from
 * the other parts. The constructor's order matters because the length reads the data field and the
 * checksum reads the length.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

public final class SendCommand extends BaseCommand {

    public SendCommand(String deviceSN, BaseBusinessField baseBusinessField) {
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSN(deviceSN);

        // The data field must be in place before setDataLength and setChecksum run, because both
        // read it.
        SendDataField sendDataField = new SendDataField();
        sendDataField.setBusinessField(baseBusinessField);
        setDataField(sendDataField);

        // Length and checksum are computed from the fields set above; the arguments are ignored.
        setDataLength(null);
        // Runs after the length is set, because the checksum covers the length bytes.
        setChecksum(null);

        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // The SN text is parsed as an unsigned integer, turned into hex by decToHex_U32, and then
        // passed through reverseHex before being stored.
        deviceSN = HexConversionUtils.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN));
        super.setDeviceSN(HexConversionUtils.reverseHex(deviceSN));
    }

    @Override
    public void setDataLength(String dataLength) {
        // The length counts data-field bytes, at two hex characters each. For example, a
        // 16-character data field gives 8, which decToHex_U16 and reverseHex then encode.
        super.setDataLength(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().toString().length() / 2)));
    }

    @Override
    public void setChecksum(String checksum) {
        // The checksum covers length, control code, serial, SN and data field, but not the start
        // or end bytes.
        super.setChecksum(HexConversionUtils.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()));
    }
}
