/*
 * Builds a request frame that carries a caller-supplied data string after the request data field
 * header. The constructor sets the serial number, then the data field, then length and checksum.
 * The length and checksum setters ignore their arguments and compute from the fields already set.
 */
package com.draradex.local.afore.single.model.bean.command;

import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.single.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public class DebugCommand extends BaseCommand {
    private String data;

    private DebugCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setData(builder.data);

        setDataField(new RequestDataField().toString() + builder.data);

        setDataLen("0000");

        setChecksum("00");
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The decimal serial number is parsed as unsigned and turned into a four-byte hex value
        // before reverseHex. Text that does not parse can raise the declared
        // NumberFormatException.
        super.setDeviceSN(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U32(StringUtils.parseUnsignedInt(deviceSN))));
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected void setDataLen(String dataLen) {
        // Length is the data field's hex character count halved, so it must run after
        // setDataField.
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(getDataField().length() / 2)));
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public static final class Builder {
        private String deviceSN;
        private String data;

        public Builder(String deviceSN, String data) {
            this.deviceSN = deviceSN;
            this.data = data;
        }

        public DebugCommand build() {
            return new DebugCommand(this);
        }
    }
}
