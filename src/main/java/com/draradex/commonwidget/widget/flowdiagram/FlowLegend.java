/*
 * Holds one diagram item: what it shows (name, value, unit, sub value, icon), how it behaves
 * (enable and flow flags, direction, path shape, text placement) and where it sits on a 3 by 3
 * grid. It also carries layout results written through setters: an icon center point, a size, text
 * heights, and a path with its PathMeasure. The same object therefore moves from configuration to
 * drawing. Fields are plain and unchecked, so setters accept nulls.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Size;

public class FlowLegend {
    // real value
    private String mName;
    private double mValue = 0;

    // sub real value
    private String mSubValue;
    private String mUnit;
    private Bitmap mIconBitmap;

    // if the line and animation is enable
    private boolean mFlowEnable = true;
    // if the icon and value is enable.
    private boolean enable = true;

    // icon type
    private PathType mPathType = PathType.NORMAL;
    // flow direction.
    private FlowDirection mFlowDirection = FlowDirection.FORWARD;
    // text position
    private TextPosition mTextPosition = TextPosition.ABOVE_ICON;
    // the position of icon.
    private LegendPosition mLegendPosition;
    // the center position of the icon.
    private PointF mIconCenterPoint;

    // the size of the legend.
    private Size mSize = new Size(0, 0);
    /**
     * Measured heights start at 0 and stay 0 until a setter stores them.
     */
    private int mMainTextHeight = 0;
    private int mSubTextHeight = 0;

    // path
    private Path mPath;
    /**
     * Built from mPath inside setPath, so it stays null until setPath is first called.
     */
    private PathMeasure mPathMeasure;

    public FlowLegend() {}

    /**
     * Leaves the rest at field defaults: enabled, flow enabled, NORMAL path, FORWARD, text
     * ABOVE_ICON, and no legend position, icon or sub value.
     */
    public FlowLegend(String name, double value, String unit) {
        mName = name;
        mValue = value;
        mUnit = unit;
    }

    /**
     * Takes every configurable field; enum arguments are stored as given, so passing null replaces
     * the non-null defaults.
     */
    public FlowLegend(String name, double value, String unit,
                      String subValue, Bitmap iconBitmap,
                      boolean flowEnable, boolean enable, PathType pathType,
                      FlowDirection flowDirection, TextPosition textPosition,
                      LegendPosition legendPosition) {
        mName = name;
        mValue = value;
        mUnit = unit;
        mSubValue = subValue;
        mIconBitmap = iconBitmap;
        mFlowEnable = flowEnable;
        this.enable = enable;
        mPathType = pathType;
        mFlowDirection = flowDirection;
        mTextPosition = textPosition;
        mLegendPosition = legendPosition;
    }

    /**
     * Codes run row by row across a 3 by 3 grid, code = row * 3 + column, so CENTER_RIGHT is row
     * 1, column 2, giving 5.
     */
    public enum LegendPosition {
        TOP_LEFT(0), TOP_CENTER(1), TOP_RIGHT(2),
        CENTER_LEFT(3), CENTER(4), CENTER_RIGHT(5),
        BOTTOM_LEFT(6), BOTTOM_CENTER(7), BOTTOM_RIGHT(8);

        private int legendPosition;

        LegendPosition(int legendPosition) {
            this.legendPosition = legendPosition;
        }
    }

    public enum PathType {
        NORMAL, // L-type line
        SIMPLE // Line
    }

    public enum TextPosition {
        BELOW_ICON, // the text is below the icon.
        ABOVE_ICON // the text is above the icon.
    }

    public enum FlowDirection {
        FORWARD, // positive direction
        REVERSE // reverse direction
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public String getSubValue() {
        return mSubValue;
    }

    public void setSubValue(String subValue) {
        mSubValue = subValue;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        mIconBitmap = iconBitmap;
    }

    public void setIconResource(Context context, int resource) {
        // Decodes the resource right away on the calling thread and replaces any previous icon;
        // BitmapFactory returns null if the resource cannot be decoded.
        mIconBitmap = BitmapFactory.decodeResource(context.getResources(), resource);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public PathType getPathType() {
        return mPathType;
    }

    public void setPathType(PathType pathType) {
        mPathType = pathType;
    }

    public boolean isFlowEnable() {
        return mFlowEnable;
    }

    public void setFlowEnable(boolean flowEnable) {
        mFlowEnable = flowEnable;
    }

    public FlowDirection getFlowDirection() {
        return mFlowDirection;
    }

    public void setFlowDirection(FlowDirection flowDirection) {
        mFlowDirection = flowDirection;
    }

    public TextPosition getTextPosition() {
        return mTextPosition;
    }

    public void setTextPosition(TextPosition textPosition) {
        mTextPosition = textPosition;
    }

    public LegendPosition getLegendPosition() {
        return mLegendPosition;
    }

    public void setLegendPosition(LegendPosition legendPosition) {
        mLegendPosition = legendPosition;
    }

    public PointF getIconCenterPoint() {
        return mIconCenterPoint;
    }

    /**
     * Stores the given PointF itself, so later changes to that object show through
     * getIconCenterPoint.
     */
    public void setIconCenterPoint(PointF iconCenterPoint) {
        mIconCenterPoint = iconCenterPoint;
    }

    public Size getSize() {
        return mSize;
    }

    public void setSize(Size size) {
        mSize = size;
    }

    public int getMainTextHeight() {
        return mMainTextHeight;
    }

    public void setMainTextHeight(int mainTextHeight) {
        mMainTextHeight = mainTextHeight;
    }

    public int getSubTextHeight() {
        return mSubTextHeight;
    }

    public void setSubTextHeight(int subTextHeight) {
        mSubTextHeight = subTextHeight;
    }

    public Path getPath() {
        return mPath;
    }

    public void setPath(Path path) {
        // A new PathMeasure is built on each call because a PathMeasure does not follow later
        // edits to its Path; editing the Path in place without calling setPath again leaves the
        // measure stale. forceClosed is false, so an open path is measured without a closing
        // segment.
        mPath = path;
        mPathMeasure = new PathMeasure(path, false);
    }

    public PathMeasure getPathMeasure() {
        return mPathMeasure;
    }
}
