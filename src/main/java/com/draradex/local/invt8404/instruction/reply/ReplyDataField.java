/*
 * Parses the data field of a received frame from its hex text, split into two-character byte
 * tokens, and renders it back as hex.
 */
package com.draradex.local.invt8404.instruction.reply;

import com.draradex.local.invt8404.instruction.base.DataField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyDataField extends DataField {
    private String informationFrameType;
    private String statusCode;
    private String deliveryTime;
    private String powerOnTime;
    private String offsetTime;

    public ReplyDataField(String instruction) {
        String[] array = TextUtil.split(instruction.toUpperCase(), 2);
        // On empty input every part stays null.
        if (TextUtil.isEmpty(array)) return;

        // Token positions follow the whole-frame layout. Tokens 11 and 12 are single bytes, and
        // the three time values are four-token slices.
        informationFrameType = array[11];
        statusCode = array[12];
        deliveryTime = TextUtil.getContent(array, 13, 16);
        powerOnTime = TextUtil.getContent(array, 17, 20);
        offsetTime = TextUtil.getContent(array, 21, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // The business field is not parsed here, so it must be attached through setBusinessField
        // before this is rendered.
        return (informationFrameType
                + statusCode
                + deliveryTime
                + powerOnTime
                + offsetTime
                + getBusinessField()).toUpperCase();
    }
}
