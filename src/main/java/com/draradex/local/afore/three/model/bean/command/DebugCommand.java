/*
 * Builds an outgoing debug command whose data field is a RequestDataField string followed by the
 * caller's hex payload. The Builder holds the device serial and the payload, and the private
 * constructor fills the base fields in a fixed order. The length and checksum setters ignore their
 * arguments and work from fields that are already set, so the placeholder values passed to them
 * have no effect.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.three.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;

public class DebugCommand extends BaseCommand{
    /** 十六进制指令 */
    private String data;

    private DebugCommand(Builder builder){
        setDeviceSN(builder.deviceSN);
        setData(builder.data);
        // The data field must be set before setDataLen and setChecksum, because both read state
        // that is set here.
        setDataField(new RequestDataField().toString() + builder.data);
        setDataLen("0000");
        setChecksum("00");
    }

    public static final class Builder{
        private String deviceSN;
        private String data;

        public Builder(String deviceSN, String data) {
            this.deviceSN = deviceSN;
            this.data = data;
        }

        public DebugCommand build(){
            return new DebugCommand(this);
        }
    }

    public String getData() {
        return data;
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The serial is parsed as an unsigned decimal, turned into 32-bit hex and passed through
        // reverseHex. A non-numeric serial throws NumberFormatException out of build().
        long value = StringUtils.parseUnsignedInt(deviceSN);
        String hex = HexConversionUtils.decToHex_U32(value);
        super.setDeviceSN(HexConversionUtils.reverseHex(hex));
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 忽略传入值，按dataField的字节数计算长度，转成倒序的十六进制
     *
     * @param dataLen
     */
    @Override
    protected void setDataLen(String dataLen) {
        // Each byte is two hex characters, so a 40-character data field gives a length of 20
        // before the U16 conversion.
        int len = getDataField().length() / 2;
        String hexLen = HexConversionUtils.decToHex_U16(len);
        hexLen = HexConversionUtils.reverseHex(hexLen);
        super.setDataLen(hexLen);
    }

    @Override
    protected void setChecksum(String checksum) {
        // Called last so that everything getScopeOfChecksum() reads has already been set.
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }
}
