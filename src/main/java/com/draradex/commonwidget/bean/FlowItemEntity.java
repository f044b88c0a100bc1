package com.draradex.commonwidget.bean;

import com.draradex.commonwidget.widget.RealTimeFlowView;

/**
 * One item of the real-time flow view: its flow direction, icon, line colour and texts. A null
 * icon or colour lets the view use its defaults.
 */
public class FlowItemEntity {
    private final RealTimeFlowView.FlowStatus flowStatus;
    /**
     * Boxed rather than int, so null can stand for an unset resource.
     */
    private final Integer imgRes;
    private final Integer pathColorRes;
    private final String label;
    private final String valueStr;

    /**
     * Everything is stored as given; nothing is checked here.
     */
    public FlowItemEntity(RealTimeFlowView.FlowStatus flowStatus, Integer imgRes, Integer pathColorRes, String label, String valueStr) {
        this.flowStatus = flowStatus;
        this.imgRes = imgRes;
        this.pathColorRes = pathColorRes;
        this.label = label;
        this.valueStr = valueStr;
    }

    public RealTimeFlowView.FlowStatus getFlowStatus() {
        return flowStatus;
    }

    public Integer getImgRes() {
        return imgRes;
    }

    public Integer getPathColorRes() {
        return pathColorRes;
    }

    public String getLabel() {
        return label;
    }

    public String getValueStr() {
        return valueStr;
    }
}
