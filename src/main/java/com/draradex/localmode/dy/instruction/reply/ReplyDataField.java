/*
 * Parses the fixed status part of a reply frame, meaning the pieces that follow the device serial
 * number, and renders them back with the business field appended.
 */
package com.draradex.localmode.dy.instruction.reply;

import com.draradex.localmode.dy.instruction.base.DataField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyDataField extends DataField {
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;


    public ReplyDataField(String orderWithoutStartAndEnd) {
        // Uppercasing first keeps the parsed segments in the same case as the text toString
        // produces.
        orderWithoutStartAndEnd = orderWithoutStartAndEnd.toUpperCase();
        String[] orderArrayWithoutStartAndEnd = TextUtil.split(orderWithoutStartAndEnd, 2);
        // An empty split returns early and leaves all five segments null.
        if (TextUtil.isEmpty(orderArrayWithoutStartAndEnd)) {
            return;
        }
        // Indexes count the pieces TextUtil.split returns with width 2. Index 11 is the first
        // piece after the device serial number, which ReplyInstruction reads from 7 to 10, and 24
        // ends the offset time just before the business field starts at 25.
        this.informationFrameType = orderArrayWithoutStartAndEnd[11];
        this.statusCode = orderArrayWithoutStartAndEnd[12];
        this.deliveryTime = TextUtil.getContent(orderArrayWithoutStartAndEnd, 13, 16);
        this.powerOnTime = TextUtil.getContent(orderArrayWithoutStartAndEnd, 17, 20);
        this.offsetTime = TextUtil.getContent(orderArrayWithoutStartAndEnd, 21, 24);


    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // The business field is not parsed here; it must be attached with setBusinessField,
        // otherwise it appears as the word null.
        return (informationFrameType
                + statusCode
                + deliveryTime
                + powerOnTime
                + offsetTime
                + getBusinessField()).toUpperCase();
    }
}
