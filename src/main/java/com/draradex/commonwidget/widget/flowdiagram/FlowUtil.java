/*
 * Translates a RealTimeFlowView.FlowStatus and a FlowLegend.LegendPosition into FlowLegend
 * settings: visibility and flow flags, flow direction, icon drawable, line shape and text
 * placement. Every method is static and keeps no state, so results depend only on the arguments.
 * Icons are picked per grid position, and only BOTTOM_LEFT also uses a percentage, to choose a
 * battery level image.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draradex.commonwidget.R;
import com.draradex.commonwidget.widget.RealTimeFlowView;

public class FlowUtil {
    public static boolean checkLegendIsHide(RealTimeFlowView.FlowStatus flowStatus){
        return RealTimeFlowView.FlowStatus.HIDE == flowStatus;
    }

    /**
     * STATIC counts as enabled but not as flow enabled (see checkLegendIsFlowEnable), so such an
     * item shows its icon and value without an animated line.
     */
    public static boolean checkLegendIsEnable(RealTimeFlowView.FlowStatus flowStatus){
        return RealTimeFlowView.FlowStatus.IN == flowStatus || RealTimeFlowView.FlowStatus.OUT == flowStatus
                || RealTimeFlowView.FlowStatus.STATIC == flowStatus;
    }

    public static boolean checkLegendIsFlowEnable(RealTimeFlowView.FlowStatus flowStatus){
        return RealTimeFlowView.FlowStatus.IN == flowStatus || RealTimeFlowView.FlowStatus.OUT == flowStatus;
    }

    /**
     * IN maps to FORWARD and OUT to REVERSE; every other status, HIDE and STATIC included, also
     * falls back to FORWARD.
     */
    public static FlowLegend.FlowDirection parseLegendFlowDirection(RealTimeFlowView.FlowStatus flowStatus){
        if (flowStatus == RealTimeFlowView.FlowStatus.IN){
            return FlowLegend.FlowDirection.FORWARD;
        } else if (flowStatus == RealTimeFlowView.FlowStatus.OUT){
            return FlowLegend.FlowDirection.REVERSE;
        }

        return FlowLegend.FlowDirection.FORWARD;
    }

    /**
     * Uses a percent of 0, so a BOTTOM_LEFT item always gets the lowest battery image.
     */
    public static int parseImageResByFlowStatus(FlowLegend.LegendPosition position, RealTimeFlowView.FlowStatus flowStatus){
        return parseImageResByFlowStatus(position, flowStatus, 0);
    }

    public static int parseImageResByFlowStatus(FlowLegend.LegendPosition position, RealTimeFlowView.FlowStatus flowStatus, double percent){
        checkLegendIsEnable(flowStatus);
        // A null position throws NullPointerException when the switch reads it.
        switch (position) {
            case CENTER:
                return R.drawable.icon_flow_map_dc_ac;

            case BOTTOM_CENTER:
                return R.drawable.icon_flow_map_ups;

            case TOP_CENTER:
                return R.drawable.icon_flow_map_generador;

            case CENTER_RIGHT:
                return R.drawable.icon_flow_map_smart_load;

            case CENTER_LEFT:
                return R.drawable.icon_flow_map_microinverter;

            case BOTTOM_LEFT:
                return parseImageResByFlowStatus4Battery(flowStatus, percent);

            case TOP_RIGHT:
                return R.drawable.icon_flow_map_grid;

            case BOTTOM_RIGHT:
                return R.drawable.icon_flow_map_consumption;

            case TOP_LEFT:
                return R.drawable.icon_flow_map_production;
        }
        return 0;
    }

    /**
     * Bands include their upper bound: 75 gives battery_90, exactly 90 also gives battery_90, 90.5
     * gives battery_100, and 10 or any negative value gives battery_10. A NaN percent fails every
     * comparison and reaches the final return, also battery_10.
     */
    public static int parseImageResByFlowStatus4Battery(RealTimeFlowView.FlowStatus status, double percent){
        if (percent > 90){
            return R.drawable.icon_flow_map_battery_100;
        } else if (percent > 70 && percent <= 90){
            return R.drawable.icon_flow_map_battery_90;
        } else if (percent > 50 && percent <= 70) {
            return R.drawable.icon_flow_map_battery_70;
        } else if (percent > 30 && percent <= 50) {
            return R.drawable.icon_flow_map_battery_50;
        } else if (percent > 10 && percent <= 30) {
            return R.drawable.icon_flow_map_battery_30;
        } else if (percent <= 10) {
            return R.drawable.icon_flow_map_battery_10;
        }

        return R.drawable.icon_flow_map_battery_10;
    }

    public static Bitmap parseImageByFlowStatus(Context context, FlowLegend.LegendPosition position, RealTimeFlowView.FlowStatus flowStatus, double percent){
        final int imageRes = parseImageResByFlowStatus(position, flowStatus, percent);
        // Returns null instead of decoding when no drawable was chosen, signalled by resource id
        // 0.
        return imageRes != 0? BitmapFactory.decodeResource(context.getResources(), imageRes) : null;
    }

    public static Bitmap parseImageByFlowStatus(Context context, FlowLegend.LegendPosition position, RealTimeFlowView.FlowStatus flowStatus){
        final int imageRes = parseImageResByFlowStatus(position, flowStatus);
        return imageRes != 0? BitmapFactory.decodeResource(context.getResources(), imageRes) : null;
    }

    /**
     * The center cross of the grid gets a straight SIMPLE line and the four corners get the
     * L-shaped NORMAL line.
     */
    public static FlowLegend.PathType parsePathTypeByFlowPosition(FlowLegend.LegendPosition position){

        switch (position) {
            case TOP_CENTER:
            case CENTER_LEFT:
            case CENTER:
            case CENTER_RIGHT:
            case BOTTOM_CENTER:
                return FlowLegend.PathType.SIMPLE;

            default:
                return FlowLegend.PathType.NORMAL;
        }
    }

    /**
     * Only the top row puts its text above the icon; the middle and bottom rows put it below.
     */
    public static FlowLegend.TextPosition parseTextPositionByFlowPosition(FlowLegend.LegendPosition position){
        switch (position) {
            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
                return FlowLegend.TextPosition.ABOVE_ICON;

            default:
                return FlowLegend.TextPosition.BELOW_ICON;
        }
    }
}
