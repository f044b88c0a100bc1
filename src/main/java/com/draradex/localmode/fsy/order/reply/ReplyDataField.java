/*
 * Reads the data field of a reply, held as upper-case hex split with width 2 and indexed by byte:
 * byte 11 is the frame type, byte 12 the status, and bytes 13 to 24 hold the delivery, power-on
 * and offset times. toString joins them back in front of the business field that DataField holds.
 */
package com.draradex.localmode.fsy.order.reply;

import com.draradex.localmode.fsy.order.base.DataField;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyDataField extends DataField {
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    public ReplyDataField(String order) {
        String[] orderArray = TextUtil.split(order.toUpperCase(), 2);
        // An empty split leaves every field unset.
        if (TextUtil.isEmpty(orderArray)) {
            return;
        }
        this.informationFrameType = orderArray[11];
        this.statusCode = orderArray[12];
        this.deliveryTime = TextUtil.getContent(orderArray, 13, 16);
        this.powerOnTime = TextUtil.getContent(orderArray, 17, 20);
        this.offsetTime = TextUtil.getContent(orderArray, 21, 24);
    }

    @Override
    public String toString() {
        // The whole result is upper-cased, business field included.
        return (informationFrameType
                + statusCode
                + deliveryTime
                + powerOnTime
                + offsetTime
                + super.toString()).toUpperCase();
    }
}
