/*
 * Base for line renderers. It holds shared line styling and placement settings: colours, stroke
 * width, parallel line margin, connect margins, corner radius and connect type. Subclasses use
 * these in createFlowPath and drawFlowLine. Every int and float setter except setColor and
 * setDisableColor takes dp and stores pixels. The constructor stores the default line margin and
 * corner radius as raw numbers without dp conversion.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.SizeUtils;

/**
 * Base line render
 */
public abstract class ILineRender {

    /**
     * These are per-instance final fields, not static constants.
     */
    public final int DEFAULT_LINE_COLOR = Color.parseColor("#BECEEB");
    public final int DEFAULT_LINE_DISABLE_COLOR = Color.parseColor("#E0E0E0");
    public final int DEFAULT_LINE_DIVIDER = 30;

    protected Context mContext;
    protected Paint mLinePaint;

    //Line color
    protected int mColor = DEFAULT_LINE_COLOR;
    /**
     * Colour used when the legend being drawn is disabled.
     */
    protected int mDisableColor = DEFAULT_LINE_DISABLE_COLOR;
    //Line width
    protected int mStrokeWidth;
    //Parallel line margin
    protected int mLineMargin;
    //Line and the icon distance
    protected int mConnectMargin;
    /**
     * Gap between the line end and the target legend, used by DefaultLineRender with OUTER.
     */
    protected int mCenterConnectMargin;
    //Line corner radius
    protected float mCornerRadius;

    protected ConnectType mConnectType;

    public ILineRender(Context context) {
        mContext = context;
        // Stored as a raw 30 here, while setLineMargin converts its argument from dp.
        mLineMargin = DEFAULT_LINE_DIVIDER;
        mStrokeWidth = SizeUtils.dp2px(context, 2);
        mConnectMargin = SizeUtils.dp2px(context, 0);
        mCenterConnectMargin = SizeUtils.dp2px(context, 0);
        // Stored as a raw 10 here, while setCornerRadius converts its argument from dp.
        mCornerRadius = 10;
        mConnectType = ConnectType.INNER;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        // Stroke style makes drawPath draw an outline of the path rather than fill its enclosed
        // area.
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getLinePaint() {
        return mLinePaint;
    }

    public void setLinePaint(Paint linePaint) {
        mLinePaint = linePaint;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getDisableColor() {
        return mDisableColor;
    }

    public void setDisableColor(int disableColor) {
        mDisableColor = disableColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        // Takes dp and stores pixels. getStrokeWidth returns the pixel value.
        mStrokeWidth = SizeUtils.dp2px(mContext, strokeWidth);
    }

    public int getLineMargin() {
        return mLineMargin;
    }

    public void setLineMargin(int lineMargin) {
        mLineMargin = SizeUtils.dp2px(mContext, lineMargin);
    }

    public int getConnectMargin() {
        return mConnectMargin;
    }

    public void setConnectMargin(int connectMargin) {
        mConnectMargin = SizeUtils.dp2px(mContext, connectMargin);
    }

    public int getCenterConnectMargin() {
        return mCenterConnectMargin;
    }

    public void setCenterConnectMargin(int centerConnectMargin) {
        mCenterConnectMargin = SizeUtils.dp2px(mContext, centerConnectMargin);
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.mCornerRadius = SizeUtils.dp2px(mContext, cornerRadius);
    }

    public ConnectType getConnectType() {
        return mConnectType;
    }

    public void setConnectType(ConnectType connectType) {
        mConnectType = connectType;
    }

    /**
     * Create flow line path
     *
     * @param cacheItems   all the cached FlowLegends
     * @param nowLegend    current FlowLegend
     * @param targetLegend destination FlowLegend
     */
    public abstract Path createFlowPath(FlowLegend[] cacheItems, FlowLegend nowLegend, FlowLegend targetLegend);

    /**
     * Draw flow line
     */
    public abstract void drawFlowLine(Canvas canvas, FlowLegend nowLegend);

    //Line and icon size margin
    public static enum ConnectType {
        /**
         * In DefaultLineRender, INNER runs lines from icon centres, while OUTER runs them between
         * icon or area edges.
         */
        INNER, OUTER
    }

}
