/*
 * Parses the data section of a reply: frame type, status code and three time values, each from a
 * fixed section position. The constructor is given the hex of the whole frame, not only the data
 * part. Indexes 11 to 24 therefore count from the frame start and follow the device serial at 7 to
 * 10 in ReplyInstruction. toString rebuilds the section and appends the business field.
 */
package com.draradex.local.syl3005.instruction.reply;

import com.draradex.local.syl3005.instruction.base.DataField;
import com.draradex.localmodelibrary2.util.TextUtil;

public final class ReplyDataField extends DataField {

    private String informationFrameType;

    private String statusCode;

    private String deliveryTime;

    private String powerOnTime;

    private String offsetTime;

    public ReplyDataField(String hex) {
        String[] sections = TextUtil.split(hex.toUpperCase(), 2);

        // On empty input every field stays null.
        if (TextUtil.isEmpty(sections)) {
            return;
        }

        setInformationFrameType(sections[11]);
        setStatusCode(sections[12]);
        setDeliveryTime(TextUtil.getContent(sections, 13, 16));
        setPowerOnTime(TextUtil.getContent(sections, 17, 20));
        setOffsetTime(TextUtil.getContent(sections, 21, 24));
    }

    public String getStatusCode() {
        return statusCode;
    }

    private void setInformationFrameType(String informationFrameType) {
        this.informationFrameType = informationFrameType;
    }

    private void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    private void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    private void setPowerOnTime(String powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    private void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    @Override
    public String toString() {
        return (informationFrameType + statusCode + deliveryTime + powerOnTime + offsetTime + getBusinessField()).toUpperCase();
    }
}
