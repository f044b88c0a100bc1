package com.draradex.local.afore.single.base.model.bean.command.igen;

/**
 * 请求数据域头部
 * The fixed part of a request's data field, sent ahead of the frame it carries: frame type 02,
 * sensor type 0000, then the delivery, power-on and offset times (4 bytes each, all zero). The
 * reply's data field starts with the frame type and a status byte ("0201"), and its frame follows
 * 14 bytes later.
 **/
public class RequestDataField {

    /**
     * 帧类型 1位
     */
    private String frameType = "02";

    /**
     * 传感器类型 2位
     */
    private String sensorType = "0000";

    /**
     * 累计工作时间 4位
     */
    private String deliveryTime = "00000000";

    /**
     * 开机时间 4位
     */
    private String powerOnTime = "00000000";

    /**
     * 偏移时间 4位
     */
    private String offsetTime = "00000000";

    @Override
    public String toString() {
        // The parts are joined in this order, 2+4+8+8+8 = 30 hex characters (15 bytes). Every
        // field is constant, so the text is always "020000" followed by 24 zeros.
        return frameType + sensorType + deliveryTime + powerOnTime + offsetTime;
    }
}
