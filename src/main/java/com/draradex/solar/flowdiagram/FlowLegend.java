/*
 * Holds the data and layout state of one M point marker on a flow line: its display text (name,
 * main value, unit, sub value), icon and state-icon bitmaps, flow and visibility flags, path
 * style, flow direction and place in a 3x3 grid. Almost every member is a plain getter or setter.
 * Positions such as the icon center, area rect, text heights, line entry and exit points and
 * state-icon position are set from outside and stored here for the code that draws or places the
 * marker. LegendMask, for one, reads the icon center, icon bitmap, area rect and attach info to
 * place its popup. setPath keeps a PathMeasure paired with the current path.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;

import com.draradex.solar.flowdiagram.render.ILegendRender;

/**
 * @Description: 流程线上的M点图例，一个对象代表一个M点，包括显示的名字、值、单位、icon等
 */
public class FlowLegend {

    //M点显示的名字
    private String mName;

    //主值
    private Double mValue = null;

    //M点的单位，用于显示M点主值的单位
    private String mUnit;

    //M点的子值
    private String mSubValue;

    //M点的icon
    private Bitmap mIconBitmap;

    //M点的流动状态，true-M点在流动，false-M点没有流动
    private boolean mFlowEnable = true;

    //M点的显示状态，true-M点显示，false-M点隐藏
    private boolean enable = true;

    //M点的绘制路径样式，NORMAL-正常绘制，SIMPLE-简单绘制
    private PathType mPathType = PathType.NORMAL;

    //M点的流动方向，FORWARD-正向流动，REVERSE-反向流动
    private FlowDirection mFlowDirection = FlowDirection.FORWARD;

    //M点的位置，九宫格分布
    private LegendPosition mLegendPosition;

    //M点icon中心的坐标点
    private PointF mIconCenterPoint;

    //M点的区域信息
    private Rect mAreaInfo;

    //M点主值高度
    private int mMainTextHeight = 0;

    //M点子值高度
    private int mSubTextHeight = 0;

    //M点的模拟线条
    private Path mPath;

    /**
     * Built only in setPath from mPath and never rebuilt elsewhere, so it stays null until a path
     * has been set.
     */
    private PathMeasure mPathMeasure;

    /**
     * M点的绘制器
     */
    private ILegendRender mLegendRender;

    /**
     * M点的状态
     */
    private boolean mStateIconEnable = false;
    /**
     * Set through setStateIcon or setStateIconResource; nothing here ties it to mStateIconEnable,
     * so the flag and the bitmap are set independently.
     */
    private Bitmap mStateIcon;
    private PointF mStateIconPos;

    /**
     * M点的线条入口和出口，即线条的开始和结束的坐标点
     */
    private PointF mLineStartPos;
    private PointF mLineEndPos;

    /**
     * 附加数据
     */
    private Object mAttachInfo;

    // PathType is used to describe the way to draw the path
    // 路径的绘制方式
    public enum PathType {
        NORMAL,
        SIMPLE,
    }

    // FlowDirection is used to indicate path direction when energy flows
    // M点的流动方向
    public enum FlowDirection {
        FORWARD,
        REVERSE,
    }

    // LegendPosition describes where the legend sits in a 3x3 grid
    // M点在九宫格中的位置
    public enum LegendPosition {
        TOP_LEFT(0),
        TOP_CENTER(1),
        TOP_RIGHT(2),
        CENTER_LEFT(3),
        CENTER(4),
        CENTER_RIGHT(5),
        BOTTOM_LEFT(6),
        BOTTOM_CENTER(7),
        BOTTOM_RIGHT(8);

        /**
         * The number runs row by row from the top-left cell, so row = n / 3 and column = n % 3;
         * for example BOTTOM_CENTER is 7, which gives row 2, column 1.
         */
        private int legendPosition;

        LegendPosition(int position) {
            this.legendPosition = position;
        }
    }

    /**
     * Moves the area rect in place by (x, y), so any other holder of the same Rect sees the shift
     * too. It does nothing while no area has been set.
     */
    public void translateArea(int x, int y) {
        if (mAreaInfo == null) {
            return;
        }
        mAreaInfo.offset(x, y);
    }

    public FlowLegend() {
    }

    /**
     * Leaves every other field at its default: flowing, shown, NORMAL path, FORWARD direction and
     * no grid position (null).
     */
    public FlowLegend(String name, Double value, String unit) {
        mName = name;
        mValue = value;
        mUnit = unit;
    }

    /**
     * Every argument overwrites its field, so a null pathType, direction or position replaces the
     * non-null default rather than keeping it.
     */
    public FlowLegend(String name, Double value, String unit, String subValue, Bitmap icon,
                      boolean flowEnable, boolean enable, PathType pathType,
                      FlowDirection direction, LegendPosition position) {
        mName = name;
        mValue = value;
        mUnit = unit;
        mSubValue = subValue;
        mIconBitmap = icon;
        mFlowEnable = flowEnable;
        this.enable = enable;
        mPathType = pathType;
        mFlowDirection = direction;
        mLegendPosition = position;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Double getValue() {
        return mValue;
    }

    public void setValue(Double value) {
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

    /**
     * Decodes the resource at once on the calling thread. BitmapFactory returns null when it
     * cannot decode the resource, which leaves the icon empty. LegendMask reads the icon's width
     * or height for every position except CENTER.
     */
    public void setIconResource(Context context, int resId) {
        mIconBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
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
     * LegendMask subtracts this point from its parent's measured width and height, so it is taken
     * as coordinates in that parent's space.
     */
    public void setIconCenterPoint(PointF iconCenterPoint) {
        mIconCenterPoint = iconCenterPoint;
    }

    public Rect getAreaInfo() {
        return mAreaInfo;
    }

    /**
     * The Rect is stored as given, not copied, and translateArea later moves this same object.
     * LegendMask uses its bottom as the popup's top margin for the CENTER position.
     */
    public void setAreaInfo(Rect areaInfo) {
        mAreaInfo = areaInfo;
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

    /**
     * forceClosed is false, so the measured length follows the open path as drawn. PathMeasure
     * does not follow later edits to its path, so a path changed after this call must be passed in
     * again to rebuild the measure.
     */
    public void setPath(Path path) {
        mPath = path;
        mPathMeasure = new PathMeasure(mPath, false);
    }

    public PathMeasure getPathMeasure() {
        return mPathMeasure;
    }

    public ILegendRender getLegendRender() {
        return mLegendRender;
    }

    public void setLegendRender(ILegendRender legendRender) {
        mLegendRender = legendRender;
    }

    public boolean isStateIconEnable() {
        return mStateIconEnable;
    }

    public void setStateIconEnable(boolean stateIconEnable) {
        mStateIconEnable = stateIconEnable;
    }

    public Bitmap getStateIcon() {
        return mStateIcon;
    }

    public void setStateIcon(Bitmap stateIcon) {
        mStateIcon = stateIcon;
    }

    /**
     * Same decoding as setIconResource: the state icon becomes null if the resource cannot be
     * decoded.
     */
    public void setStateIconResource(Context context, int resId) {
        mStateIcon = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public PointF getStateIconPos() {
        return mStateIconPos;
    }

    public void setStateIconPos(PointF stateIconPos) {
        mStateIconPos = stateIconPos;
    }

    public PointF getLineStartPos() {
        return mLineStartPos;
    }

    public void setLineStartPos(PointF startPos) {
        mLineStartPos = startPos;
    }

    public PointF getLineEndPos() {
        return mLineEndPos;
    }

    public void setLineEndPos(PointF endPos) {
        mLineEndPos = endPos;
    }

    public Object getAttachInfo() {
        return mAttachInfo;
    }

    /**
     * LegendMask.show shows this value as text rows only when it is a List, taking its elements as
     * strings. Any other non-null type yields an empty list.
     */
    public void setAttachInfo(Object attachInfo) {
        mAttachInfo = attachInfo;
    }
}
