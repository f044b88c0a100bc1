/*
 * Lays out and draws a flow diagram of up to nine legends in a three-by-three grid. Each legend
 * has an icon, a value with unit, a name and an optional sub value, and a rounded connector line
 * joins it to the CENTER legend; a fading dot can travel along each line. Callers store legends
 * with setFlowLegend, then call calc(view) once the view has its size and padding. calc measures
 * each legend, places the icon centers and builds the paths, and all three results are stored on
 * the legends themselves. drawFlowLines, drawLegends and drawFlowDots then paint from those stored
 * values, sharing paints whose text sizes are set again before use.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import com.draradex.commonutil.viewutil.SizeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FlowDiagramRender {

    private Context mContext;

    private final int DEFAULT_TITLE_COLOR = Color.parseColor("#999999");
    private final int DEFAULT_VALUE_COLOR = Color.parseColor("#39414A");
    /**
     * The text size default is in sp; the padding, margin and divider defaults below are in dp,
     * and init converts each of them to pixels once.
     */
    private final int DEFAULT_TEXT_SIZE_SP = 15;
    private final int DEFAULT_ICON_PADDING = 0;
    private final int DEFAULT_ICON_PADDING_FOR_CENTER = 4;
    private final int DEFAULT_LEGEND_TEXT_MARGIN = 4;
    private final int DEFAULT_LINE_DIVIDER = 10;

    /**
     * One slot per LegendPosition, indexed by ordinal. Empty slots stay null and the loops skip
     * them. The layout code reads indexes 0, 3 and 6 as the left column and 2, 5 and 8 as the
     * right column.
     */
    private FlowLegend[] mFlowLegends = new FlowLegend[9];

    private Paint mBitmapPaint;
    private Paint mTitlePaint;
    private Paint mValuePaint;
    private Paint mSubValuePaint;
    private Paint mLinePaint;
    private Paint mDotPaint;

    /**
     * Formats values with exactly two decimals, truncated rather than rounded, and always with '.'
     * as the separator; drawValueAndNameArea relies on that '.' to split the integer part from the
     * rest.
     */
    private DecimalFormat mValueFormat;

    private int mTitleColor = DEFAULT_TITLE_COLOR;
    private int mValueColor = DEFAULT_VALUE_COLOR;

    private int mTitleTextSize;
    private int mLegendTextMargin;
    private int mIconPadding;
    private int mCenterIconPadding;
    /**
     * Starts at 20 pixels as written; setCornerRadius converts its argument from dp before storing
     * it.
     */
    private float mCornerRadius = 20;
    /**
     * Vertical gap, in pixels, between the end points on the center icon of neighbouring lines
     * coming from the same side column.
     */
    private int mLineDivider;

    private int mLineColor = Color.parseColor("#BECEEB");
    private int mLineDisableColor = Color.parseColor("#E0E0E0");
    private int mLineStrokeWidth;
    private int mDotColor = Color.parseColor("#4682F4");
    /**
     * Radius of the dot's middle ring; the halo and the white core are sized from it and from
     * mDotStrokeWidth.
     */
    private int mDotRadius;
    private int mDotStrokeWidth;

    /**
     * Scratch bounds shared by the drawing methods; each getTextBounds call overwrites it, so its
     * content is only meaningful right after that call.
     */
    private Rect mAreaRect = new Rect();
    /**
     * Receives the x and y of the moving dot from PathMeasure.getPosTan.
     */
    private float[] mDotPosition = new float[2];

    /**
     * Shown centered in place of the value when a legend is disabled.
     */
    private final String DEFAULT_VALUE_UNABLE_TEXT = "--";

    /**
     * Creates a renderer with no legends; the context is kept so the setters can convert their dp
     * and sp arguments later.
     */
    public FlowDiagramRender(Context context) {
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Example: 12.349 formats as "12.34" and -0.019 as "-0.01", since DOWN truncates toward
        // zero.
        mValueFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // A fixed '.' so that locales which use a comma still produce a string containing '.'.
        decimalFormatSymbols.setDecimalSeparator('.');
        mValueFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        mValueFormat.setRoundingMode(RoundingMode.DOWN);

        // The value digits use this size; names, sub values and the decimal part use ceil of 0.8
        // times it, e.g. 43 px gives 35 px.
        mTitleTextSize = SizeUtils.sp2px(mContext, DEFAULT_TEXT_SIZE_SP);
        mIconPadding = SizeUtils.dip2px(mContext, DEFAULT_ICON_PADDING);
        mCenterIconPadding = SizeUtils.dip2px(mContext, DEFAULT_ICON_PADDING_FOR_CENTER);
        mLegendTextMargin = SizeUtils.dip2px(mContext, DEFAULT_LEGEND_TEXT_MARGIN);
        mLineDivider = SizeUtils.dip2px(mContext, DEFAULT_LINE_DIVIDER);
        mDotRadius = SizeUtils.dip2px(mContext, 3);
        mLineStrokeWidth = SizeUtils.dip2px(mContext, 2);
        mDotStrokeWidth = SizeUtils.dip2px(mContext, 2);

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setColor(Color.RED);

        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setDither(true);
        // Centered, so names are drawn with the icon's center x as their anchor.
        mTitlePaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint = new Paint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setDither(true);
        mValuePaint.setTextSize(mTitleTextSize);
        mValuePaint.setFakeBoldText(true);

        mSubValuePaint = new Paint();
        mSubValuePaint.setAntiAlias(true);
        mSubValuePaint.setDither(true);
        mSubValuePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
        // Centered like the title, so sub values are drawn at the icon's center x.
        mSubValuePaint.setTextAlign(Paint.Align.CENTER);
        mSubValuePaint.setFakeBoldText(true);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        // Stroke style, so connector paths are drawn as lines rather than filled shapes.
        mLinePaint.setStyle(Paint.Style.STROKE);

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
    }

    /**
     * Returns the legend stored for that position, or null when none has been set.
     */
    public FlowLegend getFlowLegendByPosition(FlowLegend.LegendPosition legendPosition) {
        return mFlowLegends[legendPosition.ordinal()];
    }

    /**
     * Returns the live array, so writes to it change what the renderer lays out and draws.
     */
    public FlowLegend[] getFlowLegends() {
        return mFlowLegends;
    }

    /**
     * Replaces the slot without touching the previous legend or its bitmap; call calc afterwards
     * so that sizes, positions and paths include the new legend.
     */
    public void setFlowLegend(FlowLegend.LegendPosition legendPosition, FlowLegend flowLegend) {
        mFlowLegends[legendPosition.ordinal()] = flowLegend;
    }

    /**
     * Recycles each stored icon bitmap and empties all nine slots. A recycled bitmap can no longer
     * be drawn, so callers must not keep using it elsewhere.
     */
    public void clearLegends() {
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] != null) {
                // 销毁bitmap
                if (mFlowLegends[i].getIconBitmap() != null) {
                    mFlowLegends[i].getIconBitmap().recycle();
                }
                // 销毁对象
                mFlowLegends[i] = null;
            }
        }
    }

    /**
     * Order matters: item sizes and text heights feed the icon center positions, and those centers
     * feed the connector paths. It reads the view's width, height and padding, so it belongs after
     * layout. It must run again whenever the view size, the legends or any size setting changes.
     */
    public void calc(View view) {
        calcLegendItemSize();
        calcLegendIconCenterPoint(view);
        calcLinePath();
    }

    /**
     * Sets each legend's size and its main and sub text heights. Legends without an icon bitmap
     * are skipped and keep their old values.
     */
    private void calcLegendItemSize() {
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null || mFlowLegends[i].getIconBitmap() == null) {
                continue;
            }
            FlowLegend flowLegend = mFlowLegends[i];
            // 中心位置图标大小忽略文本
            if (FlowLegend.LegendPosition.CENTER == flowLegend.getLegendPosition()) {
                if (mFlowLegends[i].getIconBitmap() != null) {
                    // The center legend's size is just its icon plus the center padding on both
                    // sides, e.g. a 96 px icon with 8 px padding gives 112.
                    int width = flowLegend.getIconBitmap().getWidth() + mCenterIconPadding * 2;
                    int height = flowLegend.getIconBitmap().getHeight() + mCenterIconPadding * 2;
                    flowLegend.setSize(new Size(width, height));
                }
                continue;
            }
            // 计算文本大小
            Rect valueRect = new Rect();
            // The size is reset first because drawValueAndNameArea leaves this paint at the
            // smaller decimal size.
            mValuePaint.setTextSize(mTitleTextSize);
            // The digit '9' stands in for the value's height, so the layout does not depend on the
            // current value.
            mValuePaint.getTextBounds("9", 0, 1, valueRect);
            int valueTextHeight = valueRect.bottom - valueRect.top;

            Rect textRect = new Rect();
            int width = 0;
            int height = 0;
            // With no name, the name width and height stay 0, but the margin is still added to the
            // main text height.
            if (!TextUtils.isEmpty(flowLegend.getName())) {
                mTitlePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
                mTitlePaint.getTextBounds(flowLegend.getName(), 0, flowLegend.getName().length(), textRect);
                width = textRect.right - textRect.left;
                height = textRect.bottom - textRect.top;
            }

            Rect subValueRect = new Rect();
            mSubValuePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
            mSubValuePaint.getTextBounds("9", 0, 1, subValueRect);
            int subValueTextHeight = subValueRect.bottom - subValueRect.top;

            // The main text is the value line, the margin and the name. Example: digit height 22,
            // margin 8 and name height 18 give 48.
            int textHeight = valueTextHeight + mLegendTextMargin + height;
            flowLegend.setMainTextHeight(textHeight);
            // The sub text height is stored even when the legend has no sub value, so space for it
            // is always reserved.
            flowLegend.setSubTextHeight(subValueTextHeight);
            // Continuing the example with a 60 px icon, no icon padding and a 17 px sub text
            // height: 48 + 60 + 0 + 17 = 125.
            height = textHeight + flowLegend.getIconBitmap().getHeight() + mIconPadding * 2 + subValueTextHeight;
            // The width covers only the name and the icon; the value text is not measured here.
            width = Math.max(width, flowLegend.getIconBitmap().getWidth());
            flowLegend.setSize(new Size(width, height));
        }
    }

    /**
     * Places each legend's icon center. Side columns are centered on their widest item: the left
     * column sits at paddingLeft plus half the widest left width, and the right column is mirrored
     * from the right edge. The middle column sits at half the view width. Top and bottom rows are
     * pushed in from the padding by calcTopY and calcBottomY, and the middle row sits at half the
     * view height.
     */
    public void calcLegendIconCenterPoint(View view) {
        int maxWidthLeft = calcMaxWidth(mFlowLegends[0], mFlowLegends[3], mFlowLegends[6]);
        int maxWidthRight = calcMaxWidth(mFlowLegends[2], mFlowLegends[5], mFlowLegends[8]);
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null || mFlowLegends[i].getIconBitmap() == null) {
                continue;
            }
            PointF iconCenterPoint = new PointF();
            switch (mFlowLegends[i].getLegendPosition()) {
                case TOP_LEFT:
                    // 以最大内容宽度作为文本居中的居中位置
                    iconCenterPoint.x = paddingLeft + maxWidthLeft / 2.0f;
                    iconCenterPoint.y = calcTopY(mFlowLegends[i], paddingTop);
                    break;
                case TOP_CENTER:
                    iconCenterPoint.x = view.getWidth() / 2.0f;
                    iconCenterPoint.y = calcTopY(mFlowLegends[i], paddingTop);
                    break;
                case TOP_RIGHT:
                    // 以最大内容宽度作为文本居中的居中位置
                    iconCenterPoint.x = view.getWidth() - paddingRight - maxWidthRight / 2.0f;
                    iconCenterPoint.y = calcTopY(mFlowLegends[i], paddingTop);
                    break;
                case CENTER_LEFT:
                    // Example: paddingLeft 10 and a widest left item of 80 px put the icon center
                    // at x = 50.
                    iconCenterPoint.x = paddingLeft + maxWidthLeft / 2.0f;
                    iconCenterPoint.y = view.getHeight() / 2.0f;
                    break;
                case CENTER:
                    iconCenterPoint.x = view.getWidth() / 2.0f;
                    iconCenterPoint.y = view.getHeight() / 2.0f;
                    break;
                case CENTER_RIGHT:
                    iconCenterPoint.x = view.getWidth() - paddingRight - maxWidthRight / 2.0f;
                    iconCenterPoint.y = view.getHeight() / 2.0f;
                    break;
                case BOTTOM_LEFT:
                    iconCenterPoint.x = paddingLeft + maxWidthLeft / 2.0f;
                    iconCenterPoint.y = calcBottomY(mFlowLegends[i], view.getHeight(), paddingBottom);
                    break;
                case BOTTOM_CENTER:
                    iconCenterPoint.x = view.getWidth() / 2.0f;
                    iconCenterPoint.y = calcBottomY(mFlowLegends[i], view.getHeight(), paddingBottom);
                    break;
                case BOTTOM_RIGHT:
                    // 以最大内容宽度作为文本居中的居中位置
                    iconCenterPoint.x = view.getWidth() - paddingRight - maxWidthRight / 2.0f;
                    iconCenterPoint.y = calcBottomY(mFlowLegends[i], view.getHeight(), paddingBottom);
                    break;
            }
            mFlowLegends[i].setIconCenterPoint(iconCenterPoint);
        }
    }

    /**
     * Without a CENTER legend with an icon there is nothing to connect to, so no paths are built
     * and existing paths are left as they are.
     */
    public void calcLinePath() {
        FlowLegend centerFlowLegend = getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER);
        if (centerFlowLegend == null || centerFlowLegend.getIconBitmap() == null) {
            return;
        }
        // Legends without an icon are skipped and keep any path that was set on them earlier.
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null || mFlowLegends[i].getIconBitmap() == null) {
                continue;
            }
            FlowLegend flowLegend = mFlowLegends[i];
            // The center legend is the target of every line and gets no path of its own.
            if (FlowLegend.LegendPosition.CENTER == flowLegend.getLegendPosition()) {
                continue;
            }
            // 创建线条
            Path path = createFlowPath(flowLegend, centerFlowLegend);
            // 设置路径
            flowLegend.setPath(path);
        }
    }

    /**
     * Builds one connector from a legend to the center legend. The start point sits on the
     * legend's icon edge facing the center, or, for a vertical start, just past the text block on
     * the center side. The end point sits on the center icon's edge, outside the center padding.
     * Side legends end on the center icon's left or right edge; middle column legends end on its
     * top or bottom edge. The column counts include non-null legends with or without icons.
     */
    private Path createFlowPath(FlowLegend flowLegend, FlowLegend centerFlowLegend) {
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        // 是否是直线模式
        boolean isSimplePath = false;
        // 左列元素数量
        int leftCount = notNullCount(mFlowLegends[0], mFlowLegends[3], mFlowLegends[6]);
        // 右列元素数量
        int rightCount = notNullCount(mFlowLegends[2], mFlowLegends[5], mFlowLegends[8]);
        // 左侧偏移量
        int leftDivider = (leftCount > 0 ? (leftCount - 1) * mLineDivider / 2 : 0);
        // 右侧偏移量
        int rightDivider = (rightCount > 0 ? (rightCount - 1) * mLineDivider / 2 : 0);
        // 获取左中元素
        FlowLegend leftCenterFlowLegend = getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER_LEFT);
        // 获取右中元素
        FlowLegend rightCenterFlowLegend = getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER_RIGHT);

        // Sub value space only counts when there is a sub value to draw.
        int subTextHeight = TextUtils.isEmpty(flowLegend.getSubValue()) ? 0 : flowLegend.getSubTextHeight();
        switch (flowLegend.getLegendPosition()) {
            case TOP_LEFT:
                // 判断是否忽略左侧的折线，CENTER_LEFT为空且路径类型为SIMPLE时，则忽略左侧折线
                if (leftCenterFlowLegend != null || flowLegend.getPathType() != FlowLegend.PathType.SIMPLE) {
                    // Elbow start: the line leaves the icon's right edge at the icon's center
                    // height.
                    startPoint.x = flowLegend.getIconCenterPoint().x + flowLegend.getIconBitmap().getWidth() / 2.0f + mIconPadding;
                    startPoint.y = flowLegend.getIconCenterPoint().y;
                } else {
                    isSimplePath = true;
                    // Simple start: the line drops straight down from below the text under the
                    // icon. With ABOVE_ICON that text is the sub value; otherwise it is the value
                    // and name block.
                    startPoint.x = flowLegend.getIconCenterPoint().x;
                    startPoint.y = flowLegend.getIconCenterPoint().y + flowLegend.getIconBitmap().getHeight() / 2.0f + mIconPadding +
                            (FlowLegend.TextPosition.ABOVE_ICON != flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                }
                endPoint.x = centerFlowLegend.getIconCenterPoint().x - centerFlowLegend.getIconBitmap().getWidth() / 2.0f - mCenterIconPadding;
                // Offset so lines from one column meet the center icon at separate heights.
                // Example: three left legends and a 20 px divider give (3 - 1) * 20 / 2 = 20, so
                // TOP_LEFT ends 20 px above center, BOTTOM_LEFT 20 px below, and CENTER_LEFT on
                // the center line. Integer division drops halves: two legends and 15 px give 7.
                endPoint.y = centerFlowLegend.getIconCenterPoint().y - leftDivider;
                break;
            case TOP_CENTER:
                startPoint.x = flowLegend.getIconCenterPoint().x;
                // A straight vertical line runs from below the legend's lower text to the top of
                // the center icon.
                startPoint.y = flowLegend.getIconCenterPoint().y + flowLegend.getIconBitmap().getHeight() / 2.0f + mIconPadding +
                        (FlowLegend.TextPosition.ABOVE_ICON != flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                endPoint.x = centerFlowLegend.getIconCenterPoint().x;
                endPoint.y = centerFlowLegend.getIconCenterPoint().y - centerFlowLegend.getIconBitmap().getHeight() / 2.0f - mCenterIconPadding;
                break;
            case TOP_RIGHT:
                // 判断是否忽略右侧的折线，CENTER_RIGHT为空且路径类型为SIMPLE时，则忽略右侧折线
                if (rightCenterFlowLegend != null || flowLegend.getPathType() != FlowLegend.PathType.SIMPLE) {
                    startPoint.x = flowLegend.getIconCenterPoint().x - flowLegend.getIconBitmap().getWidth() / 2.0f - mIconPadding;
                    startPoint.y = flowLegend.getIconCenterPoint().y;
                } else {
                    isSimplePath = true;
                    startPoint.x = flowLegend.getIconCenterPoint().x;
                    startPoint.y = flowLegend.getIconCenterPoint().y + flowLegend.getIconBitmap().getHeight() / 2.0f + mIconPadding +
                            (FlowLegend.TextPosition.ABOVE_ICON != flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                }
                endPoint.x = centerFlowLegend.getIconCenterPoint().x + centerFlowLegend.getIconBitmap().getWidth() / 2.0f + mCenterIconPadding;
                // Mirrors TOP_LEFT on the right side, using the right column count for the offset.
                endPoint.y = centerFlowLegend.getIconCenterPoint().y - rightDivider;
                break;
            case CENTER_LEFT:
                startPoint.x = flowLegend.getIconCenterPoint().x + flowLegend.getIconBitmap().getWidth() / 2.0f + mIconPadding;
                startPoint.y = flowLegend.getIconCenterPoint().y;
                endPoint.x = centerFlowLegend.getIconCenterPoint().x - centerFlowLegend.getIconBitmap().getWidth() / 2.0f - mCenterIconPadding;
                endPoint.y = centerFlowLegend.getIconCenterPoint().y;
                break;
            case CENTER_RIGHT:
                startPoint.x = flowLegend.getIconCenterPoint().x - flowLegend.getIconBitmap().getWidth() / 2.0f - mIconPadding;
                startPoint.y = flowLegend.getIconCenterPoint().y;
                endPoint.x = centerFlowLegend.getIconCenterPoint().x + centerFlowLegend.getIconBitmap().getWidth() / 2.0f + mCenterIconPadding;
                endPoint.y = centerFlowLegend.getIconCenterPoint().y;
                break;
            case BOTTOM_LEFT:
                if (leftCenterFlowLegend != null || flowLegend.getPathType() != FlowLegend.PathType.SIMPLE) {
                    startPoint.x = flowLegend.getIconCenterPoint().x + flowLegend.getIconBitmap().getWidth() / 2.0f + mIconPadding;
                    startPoint.y = flowLegend.getIconCenterPoint().y;
                } else {
                    isSimplePath = true;
                    startPoint.x = flowLegend.getIconCenterPoint().x;
                    // For bottom corners the simple start is above the text over the icon: the
                    // value and name block with ABOVE_ICON, otherwise the sub value.
                    startPoint.y = flowLegend.getIconCenterPoint().y - flowLegend.getIconBitmap().getHeight() / 2.0f - mIconPadding -
                            (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                }
                endPoint.x = centerFlowLegend.getIconCenterPoint().x - centerFlowLegend.getIconBitmap().getWidth() / 2.0f - mCenterIconPadding;
                // Bottom corners end below the center line by the same column offset that top
                // corners use above it.
                endPoint.y = centerFlowLegend.getIconCenterPoint().y + leftDivider;
                break;
            case BOTTOM_CENTER:
                startPoint.x = flowLegend.getIconCenterPoint().x;
                // A straight vertical line runs up from above the legend's upper text to the
                // bottom of the center icon.
                startPoint.y = flowLegend.getIconCenterPoint().y - flowLegend.getIconBitmap().getHeight() / 2.0f - mIconPadding -
                        (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                endPoint.x = centerFlowLegend.getIconCenterPoint().x;
                endPoint.y = centerFlowLegend.getIconCenterPoint().y + centerFlowLegend.getIconBitmap().getHeight() / 2.0f + mCenterIconPadding;
                break;
            case BOTTOM_RIGHT:
                if (rightCenterFlowLegend != null || flowLegend.getPathType() != FlowLegend.PathType.SIMPLE) {
                    startPoint.x = flowLegend.getIconCenterPoint().x - flowLegend.getIconBitmap().getWidth() / 2.0f - mIconPadding;
                    startPoint.y = flowLegend.getIconCenterPoint().y;
                } else {
                    isSimplePath = true;
                    startPoint.x = flowLegend.getIconCenterPoint().x;
                    startPoint.y = flowLegend.getIconCenterPoint().y - flowLegend.getIconBitmap().getHeight() / 2.0f - mIconPadding -
                            (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition() ? flowLegend.getMainTextHeight() : subTextHeight);
                }
                endPoint.x = centerFlowLegend.getIconCenterPoint().x + centerFlowLegend.getIconBitmap().getWidth() / 2.0f + mCenterIconPadding;
                endPoint.y = centerFlowLegend.getIconCenterPoint().y + rightDivider;
                break;
        }
        return createPath(startPoint, endPoint, isSimplePath);
    }

    /**
     * Moves to the start, adds any bends, and always ends with a line to the end point. When start
     * and end share an x or a y, the result is one straight line.
     */
    private Path createPath(PointF start, PointF end, boolean isSimplePath) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        if (start.x == end.x || start.y == end.y) {
            // 横着竖着时，不做处理
        } else {
            float width = end.x - start.x;
            float height = end.y - start.y;
            // right2Left is true when the end lies to the right of the start, and bottom2Top is
            // true when it lies below; together they pick the sign of each corner offset.
            boolean right2Left = end.x > start.x;
            boolean bottom2Top = end.y > start.y;
            // Simple path: a vertical run along start.x, then one rounded corner into a horizontal
            // run. Example: start (50,120), end (180,300), radius 20: line to (50,280), curve via
            // (50,300) to (70,300), then line to (180,300).
            if (isSimplePath) {
                // 绘制线条
                path.lineTo(start.x, start.y + height - (bottom2Top ? mCornerRadius : -mCornerRadius));
                path.quadTo(start.x, end.y,
                        start.x + (right2Left ? mCornerRadius : -mCornerRadius), end.y);
            } else {
                // Elbow path: horizontal to the midpoint x, a rounded corner, vertical to end.y, a
                // second corner, then horizontal to the end. Example: start (100,50), end
                // (300,200), radius 20: line to (180,50), curve via (200,50) to (200,70), line to
                // (200,180), curve via (200,200) to (220,200), then line to (300,200).
                path.lineTo(start.x + width / 2 - (right2Left ? mCornerRadius : -mCornerRadius), start.y);
                path.quadTo(start.x + width / 2, start.y, start.x + width / 2, start.y + (bottom2Top ? mCornerRadius : -mCornerRadius));
                path.lineTo(start.x + width / 2, end.y - (bottom2Top ? mCornerRadius : -mCornerRadius));
                path.quadTo(start.x + width / 2, end.y,
                        start.x + width / 2 + (right2Left ? mCornerRadius : -mCornerRadius), end.y);
            }
        }
        path.lineTo(end.x, end.y);
        return path;
    }

    /**
     * Counts the non-null arguments, e.g. (a, null, b) gives 2.
     */
    private int notNullCount(FlowLegend... legends) {
        int count = legends.length;
        for (FlowLegend item : legends) {
            if (item == null) {
                count--;
            }
        }
        return count;
    }

    /**
     * Top row icon center: the top padding plus the text placed above the icon, the icon padding
     * and half the icon height.
     */
    private float calcTopY(FlowLegend flowLegend, int paddingTop) {
        // With ABOVE_ICON the value and name block sits above the icon; otherwise the sub value
        // does, and its height is reserved even without a sub value. Example: padding 10, main
        // text 48, icon padding 0 and a 60 px icon give 10 + 48 + 0 + 30 = 88.
        if (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition()) {
            // 中心位置 = （文本高度 + 上边距）+  图标高度 / 2
            return paddingTop + flowLegend.getMainTextHeight() + mIconPadding + flowLegend.getIconBitmap().getHeight() / 2.0f;
        } else {
            // 中心位置 = （文本高度 + 上边距）+  图标高度 / 2
            return paddingTop + flowLegend.getSubTextHeight() + mIconPadding + flowLegend.getIconBitmap().getHeight() / 2.0f;
        }
    }

    /**
     * Mirror of calcTopY, measured up from the view's bottom edge. The text below the icon is the
     * sub value with ABOVE_ICON, and the value and name block otherwise.
     */
    private float calcBottomY(FlowLegend flowLegend, int height, int paddingBottom) {
        if (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition()) {
            // 中心位置 = 高度 - 下边距 -  文本高度 - 边距 - 图标高度 / 2
            return height - paddingBottom - flowLegend.getSubTextHeight() - mIconPadding - flowLegend.getIconBitmap().getHeight() / 2.0f;
        } else {
            // 中心位置 = 高度 - 下边距 -  文本高度 - 边距 - 图标高度 / 2
            return height - paddingBottom - flowLegend.getMainTextHeight() - mIconPadding - flowLegend.getIconBitmap().getHeight() / 2.0f;
        }
    }

    /**
     * Largest size height among the non-null legends, or 0 when there are none.
     */
    private int calcMaxHeight(FlowLegend... flowLegends) {
        int maxValue = 0;
        for (FlowLegend item : flowLegends) {
            if (item != null
                    && maxValue < item.getSize().getHeight()) {
                maxValue = item.getSize().getHeight();
            }
        }
        return maxValue;
    }

    /**
     * Largest size width among the non-null legends, or 0 when all are null; used to center a side
     * column.
     */
    private int calcMaxWidth(FlowLegend... flowLegends) {
        int maxValue = 0;
        for (FlowLegend item : flowLegends) {
            if (item != null
                    && maxValue < item.getSize().getWidth()) {
                maxValue = item.getSize().getWidth();
            }
        }
        return maxValue;
    }

    /**
     * Draws every legend that has an icon center point: the icon centered on that point, then, for
     * all but the center legend, the value and name block on one side of the icon and the sub
     * value on the other.
     */
    public void drawLegends(Canvas canvas) {
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null || mFlowLegends[i].getIconCenterPoint() == null) {
                continue;
            }

            FlowLegend flowLegend = mFlowLegends[i];

            // 绘制图标
            float iconLeft = flowLegend.getIconCenterPoint().x
                    - flowLegend.getIconBitmap().getWidth() / 2.0f;
            float iconTop = flowLegend.getIconCenterPoint().y
                    - flowLegend.getIconBitmap().getHeight() / 2.0f;
            canvas.drawBitmap(flowLegend.getIconBitmap(), iconLeft, iconTop, mBitmapPaint);

            // 绘制文字
            if (FlowLegend.LegendPosition.CENTER == flowLegend.getLegendPosition()) {
                // The center legend shows only its icon.
                continue;
            }

            mSubValuePaint.setColor(mValueColor);
            // Applied on each pass, so a changed title text size also reaches the sub value.
            mSubValuePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
            int subValueHeight = 0;
            // The measured height of the actual sub value positions it below the icon; with no sub
            // value, nothing is drawn.
            if (!TextUtils.isEmpty(flowLegend.getSubValue())) {
                mAreaRect.setEmpty();
                mSubValuePaint.getTextBounds(flowLegend.getSubValue(), 0, flowLegend.getSubValue().length(), mAreaRect);
                subValueHeight = mAreaRect.bottom - mAreaRect.top;
            }

            if (FlowLegend.TextPosition.ABOVE_ICON == flowLegend.getTextPosition()) {
                // The block ends at the icon top minus the padding, so it starts one main text
                // height above that point.
                float top = flowLegend.getIconCenterPoint().y - flowLegend.getIconBitmap().getHeight() / 2.0f - mIconPadding - flowLegend.getMainTextHeight();
                drawValueAndNameArea(canvas, top, flowLegend);

                if (!TextUtils.isEmpty(flowLegend.getSubValue())) {
                    float x = flowLegend.getIconCenterPoint().x;
                    float y = flowLegend.getIconCenterPoint().y + flowLegend.getIconBitmap().getHeight() / 2.0f + mIconPadding;
                    // drawText takes a baseline, so adding the text height puts the top of the
                    // text just below the icon.
                    canvas.drawText(flowLegend.getSubValue(), x, y + subValueHeight, mSubValuePaint);
                }
            } else {
                float top;
                top = flowLegend.getIconCenterPoint().y + flowLegend.getIconBitmap().getHeight() / 2.0f + mIconPadding;
                drawValueAndNameArea(canvas, top, flowLegend);

                if (!TextUtils.isEmpty(flowLegend.getSubValue())) {
                    float x = flowLegend.getIconCenterPoint().x;
                    float y = flowLegend.getIconCenterPoint().y - flowLegend.getIconBitmap().getHeight() / 2.0f - mIconPadding;
                    // The baseline is at the icon top minus the padding, so the sub value sits
                    // directly above the icon.
                    canvas.drawText(flowLegend.getSubValue(), x, y, mSubValuePaint);
                }
            }
        }
    }

    /**
     * Draws the value line and, below it, the name, starting at top. The value baseline is top
     * plus the height of '9', matching the height reserved in calcLegendItemSize.
     */
    private void drawValueAndNameArea(Canvas canvas, float top, FlowLegend flowLegend) {
        // 测量值
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTextSize(mTitleTextSize);
        mValuePaint.getTextBounds("9", 0, 1, mAreaRect);
        float baseline = top + (mAreaRect.bottom - mAreaRect.top);
        // A disabled legend shows the placeholder instead of its value.
        if (!flowLegend.isEnable()) {
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(DEFAULT_VALUE_UNABLE_TEXT, flowLegend.getIconCenterPoint().x, baseline, mValuePaint);
        } else {
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            // Example: value 12.349 and unit "kW" give "12.34kW", split into "12" at full size and
            // ".34kW" at the smaller size. The formatter always emits '.', so indexOf finds it
            // before any '.' inside the unit.
            String str = mValueFormat.format(flowLegend.getValue()) + flowLegend.getUnit();
            String integerStr = str.substring(0, str.indexOf("."));
            String decimalStr = str.substring(str.indexOf("."));

            mValuePaint.getTextBounds(integerStr, 0, integerStr.length(), mAreaRect);
            int integerWidth = mAreaRect.right - mAreaRect.left;

            mValuePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
            mValuePaint.getTextBounds(decimalStr, 0, decimalStr.length(), mAreaRect);
            int decimalWidth = mAreaRect.right - mAreaRect.left;

            // Centers the combined width on the icon x. The decimal part is drawn 2 px further
            // right than the measured integer width, and this centering does not include those 2
            // px.
            float start = flowLegend.getIconCenterPoint().x - (integerWidth + decimalWidth) / 2.0f;
            mValuePaint.setTextSize(mTitleTextSize);
            canvas.drawText(integerStr, start, baseline, mValuePaint);
            // The paint is left at the smaller size with LEFT alignment; later users set their own
            // size.
            mValuePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
            canvas.drawText(decimalStr, start + integerWidth + 2, baseline, mValuePaint);
        }

        // 测量名称
        mTitlePaint.setColor(mTitleColor);
        mTitlePaint.setTextSize((float) Math.ceil(mTitleTextSize * 0.8));
        // Like calcLegendItemSize, an empty or missing name is skipped.
        if (!TextUtils.isEmpty(flowLegend.getName())) {
            mTitlePaint.getTextBounds(flowLegend.getName(), 0, flowLegend.getName().length(), mAreaRect);
            // Same spacing as the main text height in calcLegendItemSize: value height, margin,
            // then name height.
            baseline += mLegendTextMargin;
            baseline += mAreaRect.bottom - mAreaRect.top;
            canvas.drawText(flowLegend.getName(), flowLegend.getIconCenterPoint().x, baseline, mTitlePaint);
        }
    }

    /**
     * Draws each stored path in the normal line color, or in the disabled color for disabled
     * legends. Legends with no path, such as the center legend, are skipped.
     */
    public void drawFlowLines(Canvas canvas) {
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null) {
                continue;
            }
            FlowLegend flowLegend = mFlowLegends[i];
            mLinePaint.setStrokeWidth(mLineStrokeWidth);
            Path path = flowLegend.getPath();
            if (path == null) {
                continue;
            }
            if (flowLegend.isEnable()) {
                mLinePaint.setColor(mLineColor);
            } else {
                mLinePaint.setColor(mLineDisableColor);
            }
            canvas.drawPath(path, mLinePaint);
        }
    }

    /**
     * Draws one dot per enabled, flowing legend at a point along its path. progress is the
     * fraction of the path length and is expected between 0 and 1; a non-FORWARD flow runs it from
     * the end. PathMeasure pins distances outside the path length to the path's ends.
     */
    public void drawFlowDots(Canvas canvas, float progress) {
        for (int i = 0; i < mFlowLegends.length; i++) {
            if (mFlowLegends[i] == null) {
                continue;
            }
            FlowLegend flowLegend = mFlowLegends[i];
            if (!flowLegend.isEnable() || !flowLegend.isFlowEnable()) {
                continue;
            }
            PathMeasure pathMeasure = flowLegend.getPathMeasure();
            if (pathMeasure == null) {
                continue;
            }
            // 根据流向调整progress
            float adjustProgress = flowLegend.getFlowDirection() == FlowLegend.FlowDirection.FORWARD ? progress : 1.0f - progress;
            // Example: on a 300 px path, progress 0.25 puts the dot 75 px from the start for
            // FORWARD and 225 px for any other direction.
            pathMeasure.getPosTan(pathMeasure.getLength() * adjustProgress, mDotPosition, null);

            // Fades in over the first tenth of progress and out over the last tenth. It uses the
            // raw progress, so both directions fade the same way. Example: 0.05 and 0.95 both give
            // 0.5.
            float alpha;
            if (progress <= 0.1f) {
                alpha = progress / 0.1f;
            } else if (progress > 0.9f) {
                alpha = (1.0f - progress) / 0.1f;
            } else {
                alpha = 1.0f;
            }
            int red = Color.red(mDotColor);
            int green = Color.green(mDotColor);
            int blue = Color.blue(mDotColor);

            mDotPaint.setColor(mDotColor);
            mDotPaint.setStyle(Paint.Style.STROKE);
            mDotPaint.setStrokeWidth(mDotStrokeWidth);
            // 绘制最外面一圈半透明的圆
            float radius = mDotRadius + mDotStrokeWidth;
            // Halo at 10% of the faded alpha: alpha 0.5 gives (int) 127.5 = 127, then 12. Its
            // stroke spans outward from the ring's outer edge by one stroke width.
            mDotPaint.setColor(Color.argb((int) (0.1 * (int) (alpha * 255f)), red, green, blue));
            canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);
            // 绘制中间圆环
            radius = mDotRadius;
            // Ring at 80% of the faded alpha, which is 101 in that example.
            mDotPaint.setColor(Color.argb((int) (0.8 * (int) (alpha * 255f)), red, green, blue));
            canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);
            // 绘制白色实心圆
            radius = mDotRadius - mDotStrokeWidth / 2.0f;
            // Opaque white core whose radius reaches the inner edge of the ring's stroke; it does
            // not fade.
            mDotPaint.setColor(Color.WHITE);
            mDotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);
        }
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    /**
     * Colors are read at draw time, so a change shows on the next draw without calling calc.
     */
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
     * Returns pixels, not the sp value passed to setTitleTextSize.
     */
    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    /**
     * Takes sp and stores pixels; sizes and positions follow on the next calc.
     */
    public void setTitleTextSize(int titleTextSize) {
        mTitleTextSize = SizeUtils.sp2px(mContext, titleTextSize);
    }

    public int getLegendTextMargin() {
        return mLegendTextMargin;
    }

    /**
     * Takes dp; it affects the measured main text height on the next calc and the name position on
     * the next draw.
     */
    public void setLegendTextMargin(int legendTextMargin) {
        mLegendTextMargin = SizeUtils.dip2px(mContext, legendTextMargin);
    }

    public int getIconPadding() {
        return mIconPadding;
    }

    /**
     * Takes dp; both the layout in calc and the text placement in drawLegends use it.
     */
    public void setIconPadding(int iconPadding) {
        mIconPadding = SizeUtils.dip2px(mContext, iconPadding);
    }

    public int getCenterIconPadding() {
        return mCenterIconPadding;
    }

    /**
     * Takes dp; it affects the center legend's size and the path end points on the next calc.
     */
    public void setCenterIconPadding(int centerIconPadding) {
        mCenterIconPadding = SizeUtils.dip2px(mContext, centerIconPadding);
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        // Takes dp, truncating any fraction first, so 12.7 becomes 12 dp. Paths use the new radius
        // only after calcLinePath runs again.
        mCornerRadius = SizeUtils.dip2px(mContext, (int) cornerRadius);
    }

    public int getLineDivider() {
        return mLineDivider;
    }

    public void setLineDivider(int lineDivider) {
        // Takes dp; the new offset applies when paths are rebuilt.
        mLineDivider = SizeUtils.dip2px(mContext, lineDivider);
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public int getLineDisableColor() {
        return mLineDisableColor;
    }

    public void setLineDisableColor(int lineDisableColor) {
        mLineDisableColor = lineDisableColor;
    }

    public int getLineStrokeWidth() {
        return mLineStrokeWidth;
    }

    public void setLineStrokeWidth(int lineStrokeWidth) {
        // Takes dp; the line paint reads it on each drawFlowLines call.
        mLineStrokeWidth = SizeUtils.dip2px(mContext, lineStrokeWidth);
    }

    public int getDotColor() {
        return mDotColor;
    }

    public void setDotColor(int dotColor) {
        mDotColor = dotColor;
    }

    public int getDotRadius() {
        return mDotRadius;
    }

    public void setDotRadius(int dotRadius) {
        // Takes dp; it is read on each drawFlowDots call.
        mDotRadius = SizeUtils.dip2px(mContext, dotRadius);
    }

    public int getDotStrokeWidth() {
        return mDotStrokeWidth;
    }

    public void setDotStrokeWidth(int dotStrokeWidth) {
        // Takes dp; it sets the ring stroke and also the halo and core radii.
        mDotStrokeWidth = SizeUtils.dip2px(mContext, dotStrokeWidth);
    }
}
