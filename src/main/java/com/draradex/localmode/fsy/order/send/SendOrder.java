/*
 * Builds an outgoing frame around a business field, with fixed start, control code, serial and end
 * values. The overrides derive the device serial, data length and checksum and ignore their
 * arguments. The constructor's order matters: the length reads the data field, and the checksum
 * reads every part set before it.
 */
package com.draradex.localmode.fsy.order.send;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.base.Order;
import com.draradex.localmode.fsy.utils.StringUtils;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendOrder extends Order {

    public SendOrder(String deviceSN, BusinessField businessField) {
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
        // The decimal serial is parsed as unsigned, turned into 32-bit hex, filled to 4 and then
        // byte-reversed.
        super.setDeviceSN(
                NumericUtil.hexReverseOrder(
                        NumericUtil.hexFill(
                                NumericUtil.decToHex_U32(
                                        StringUtils.parseUnsignedInt(deviceSN)),
                                4)));
    }

    @Override
    public void setDataLength(String length) {
        // The length is half the data field's character count, so 20 characters give 10, hex A,
        // before filling and reversal.
        super.setDataLength(
                NumericUtil.hexReverseOrder(
                        NumericUtil.hexFill(
                                NumericUtil.decToHex_Unsigned(
                                        getDataField().toString().length() / 2),
                                2)));
    }

    @Override
    public void setChecksum(String checksum) {
        // The start and end values are not part of the sum.
        super.setChecksum(
                NumericUtil.hexFill(
                        NumericUtil.getChecksum(
                                getDataLength() +
                                        getControlCode() +
                                        getSerial() +
                                        getDeviceSN() +
                                        getDataField()),
                        1));
    }
}
