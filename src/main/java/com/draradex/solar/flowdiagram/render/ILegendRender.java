/*
 * Base for legend renderers. It holds shared text sizes, colours, paints and a number format that
 * subclasses use to measure, place and draw a legend. Sizes are stored in pixels. The size setters
 * take sp and convert it, so passing a getter's result back into its setter converts it a second
 * time. Colour and size setters only store fields and leave the paints as they are. Subclasses
 * implement sizing, icon placement and drawing, and may override the legend offset.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.SizeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Base legend render
 */
public abstract class ILegendRender {

    /**
     * Default value text size, in sp. It is converted to pixels in the constructor.
     */
    public static final int DEFAULT_TEXT_SIZE_SP = 15;
    /**
     * Placeholder text of two dashes.
     */
    public static final String DEFAULT_VALUE_UNABLE_TEXT = "--";

    public static final int DEFAULT_TITLE_COLOR = Color.parseColor("#999999");
    public static final int DEFAULT_VALUE_COLOR = Color.parseColor("#39414A");
    public static final int DEFAULT_SUB_VALUE_COLOR = Color.parseColor("#9B9999");


    protected Context mContext;

    protected Paint mTitlePaint;
    protected Paint mValuePaint;
    protected Paint mSubValuePaint;
    protected Paint mBitmapPaint;

    /**
     * Formats values with exactly two decimals.
     */
    protected DecimalFormat mValueFormat;

    protected int mTitleTextSize;
    protected int mValueTextSize;
    protected int mSubValueTextSize;

    protected int mTitleColor = DEFAULT_TITLE_COLOR;
    protected int mValueColor = DEFAULT_VALUE_COLOR;
    protected int mSubValueColor = DEFAULT_SUB_VALUE_COLOR;

    public ILegendRender(Context context) {
        mContext = context;

        mValueTextSize = SizeUtils.sp2px(context, DEFAULT_TEXT_SIZE_SP);
        // Title and sub value both start at 12 sp, converted to pixels.
        mTitleTextSize = SizeUtils.sp2px(context, (float) Math.floor(12));
        mSubValueTextSize = SizeUtils.sp2px(context, (float) Math.floor(12));
        mValueFormat = new DecimalFormat("0.00");
        // The separator is forced to '.' so output does not depend on the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        mValueFormat.setDecimalFormatSymbols(symbols);
        // DOWN truncates toward zero instead of rounding. For example, 1.239 gives "1.23" and
        // -1.239 gives "-1.23".
        mValueFormat.setRoundingMode(RoundingMode.DOWN);

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setColor(Color.RED);

        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setDither(true);
        // Centre alignment makes x in drawText the middle of the title.
        mTitlePaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint = new Paint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setDither(true);
        mValuePaint.setTextSize(mTitleTextSize);
        mValuePaint.setFakeBoldText(true);

        mSubValuePaint = new Paint();
        mSubValuePaint.setAntiAlias(true);
        mSubValuePaint.setDither(true);
        mSubValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getValueColor() {
        return mValueColor;
    }

    public void setValueColor(int valueColor) {
        mValueColor = valueColor;
    }

    /**
     * Returns pixels, not sp.
     */
    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    /**
     * Takes sp and stores pixels.
     */
    public void setTitleTextSize(int titleTextSize) {
        mTitleTextSize = SizeUtils.sp2px(mContext, titleTextSize);
    }

    public Paint getTitlePaint() {
        return mTitlePaint;
    }

    /**
     * Replaces the paint object the renderer uses. The default antialias, dither and alignment
     * settings are not reapplied.
     */
    public void setTitlePaint(Paint titlePaint) {
        mTitlePaint = titlePaint;
    }

    public Paint getValuePaint() {
        return mValuePaint;
    }

    public void setValuePaint(Paint valuePaint) {
        mValuePaint = valuePaint;
    }

    public Paint getSubValuePaint() {
        return mSubValuePaint;
    }

    public void setSubValuePaint(Paint subValuePaint) {
        mSubValuePaint = subValuePaint;
    }

    public Paint getBitmapPaint() {
        return mBitmapPaint;
    }

    public void setBitmapPaint(Paint bitmapPaint) {
        mBitmapPaint = bitmapPaint;
    }

    public DecimalFormat getValueFormat() {
        return mValueFormat;
    }

    public void setValueFormat(DecimalFormat valueFormat) {
        mValueFormat = valueFormat;
    }

    public int getSubValueColor() {
        return mSubValueColor;
    }

    public void setSubValueColor(int subValueColor) {
        mSubValueColor = subValueColor;
    }

    public int getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(int valueTextSize) {
        mValueTextSize = SizeUtils.sp2px(mContext, valueTextSize);
    }

    public int getSubValueTextSize() {
        return mSubValueTextSize;
    }

    public void setSubValueTextSize(int subValueTextSize) {
        mSubValueTextSize = SizeUtils.sp2px(mContext, subValueTextSize);
    }

    /**
     * Calc legend offset size
     */
    public int[] calcLegendOffset(View parent, FlowLegend legend) {
        // By default the legend is not shifted, so the result is a zero x and y offset.
        return new int[]{0, 0};
    }

    /**
     * Calc legend item content size
     */
    public abstract Size calcLegendItemSize(Context context, FlowLegend legend, int parentWidth);

    /**
     * Calc legend icon center point on canvas
     */
    public abstract PointF calcLegendIconCenterPoint(View parent, FlowLegend legend, int leftWidth, int rightWidth);

    /**
     * Draw legend item
     */
    public abstract void drawLegend(Canvas canvas, FlowLegend legend);

}
