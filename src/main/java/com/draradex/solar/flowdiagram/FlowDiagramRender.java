/*
 * Holds up to nine flow legends, one slot per LegendPosition ordinal, and turns them into layout
 * and drawing. calc must run before drawing and works in five ordered steps: item sizes, icon
 * centers based on the widest legend in each side column, area offsets, line paths toward the
 * center legend, then state icon positions. Legends without an icon bitmap are skipped by every
 * calc step. The view calls the draw methods on each frame. Lines and dots go through replaceable
 * ILineRender and IDotRender instances, while each legend draws itself through its own legend
 * render.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.render.DefaultDotRender;
import com.draradex.solar.flowdiagram.render.DefaultLineRender;
import com.draradex.solar.flowdiagram.render.IDotRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

public class FlowDiagramRender {

    private Context mContext;
    private ILineRender mLineRender;
    private IDotRender mDotRender;

    /**
     * Indexed by LegendPosition ordinal. calc treats slots 0, 3 and 6 as the left column and 2, 5
     * and 8 as the right column; a position whose ordinal is 9 or more throws on lookup.
     */
    private FlowLegend[] mFlowLegends = new FlowLegend[9];

    public FlowDiagramRender(Context context) {
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mLineRender = new DefaultLineRender(context);
        mDotRender = new DefaultDotRender(context);

    }

    public FlowLegend getFlowLegendByPosition(FlowLegend.LegendPosition position) {
        return mFlowLegends[position.ordinal()];
    }

    /**
     * Returns the live array, so writes by callers change what is laid out and drawn.
     */
    public FlowLegend[] getFlowLegends() {
        return mFlowLegends;
    }

    /**
     * Passing null empties the slot. A new legend has no area, center or path until calc runs
     * again.
     */
    public void setFlowLegend(FlowLegend.LegendPosition position, FlowLegend flowLegend) {
        mFlowLegends[position.ordinal()] = flowLegend;
    }

    /**
     * 资源清理
     */
    public void clearLegends() {
        // Bitmap references are dropped from each legend before its slot is emptied, so a legend
        // object still held elsewhere no longer keeps those bitmaps reachable.
        for (int i = 0; i < mFlowLegends.length; i++) {
            FlowLegend flowLegend = mFlowLegends[i];
            if (flowLegend != null) {
                if (flowLegend.getIconBitmap() != null) {
                    flowLegend.setIconBitmap(null);
                }

                if (flowLegend.getStateIcon() != null) {
                    flowLegend.setStateIcon(null);
                }

                mFlowLegends[i] = null;
            }
        }
    }


    /**
     * 图例信息计算
     */
    public void calc(View v) {
        // The order matters: icon centers use the column widths taken from the sizes computed
        // first, and paths need the center legend's icon center.
        calcLegendItemSize();
        calcLegendIconCenterPoint(v);
        calcAdjustAreaInfo(v);
        calcLinePath();
        calcLegendStateIconPos();
    }

    /**
     * 计算每个图例的宽和高
     */
    private void calcLegendItemSize() {
        for (int i = 0; i < mFlowLegends.length; i++) {
            FlowLegend flowLegend = mFlowLegends[i];
            if (flowLegend != null && flowLegend.getIconBitmap() != null) {
                Size size = flowLegend.getLegendRender().calcLegendItemSize(mContext, flowLegend, 0);
                // The area starts at the origin with the measured size; calcAdjustAreaInfo later
                // moves it into place.
                flowLegend.setAreaInfo(new Rect(0, 0, size.getWidth(), size.getHeight()));
            }
        }
    }

    /**
     * 计算每个图例的icon中心点坐标 (左上、左下)
     */
    public void calcLegendIconCenterPoint(View v) {

        FlowLegend tempLeftFlowLegend[] = new FlowLegend[3];
        tempLeftFlowLegend[0] = mFlowLegends[0];
        tempLeftFlowLegend[1] = mFlowLegends[3];
        tempLeftFlowLegend[2] = mFlowLegends[6];
        // Takes the widest area in each side column. For example, left widths of 80 and 120 with
        // an empty third slot give 120, and an empty column gives 0.
        int leftMaxWidth = calcMaxWidth(tempLeftFlowLegend);

        FlowLegend tempRightFlowLegend[] = new FlowLegend[3];
        tempRightFlowLegend[0] = mFlowLegends[2];
        tempRightFlowLegend[1] = mFlowLegends[5];
        tempRightFlowLegend[2] = mFlowLegends[8];
        int rightMaxWidth = calcMaxWidth(tempRightFlowLegend);

        for (int i = 0; i < mFlowLegends.length; i++) {
            FlowLegend flowLegend = mFlowLegends[i];
            if (flowLegend != null && flowLegend.getIconBitmap() != null) {
                flowLegend.setIconCenterPoint(flowLegend.getLegendRender()
                        .calcLegendIconCenterPoint(v, flowLegend, leftMaxWidth, rightMaxWidth));
            }
        }
    }

    /**
     * 偏移动态宽度的图例
     * icon为中心、提示文字为了美观居中
     */
    public void calcAdjustAreaInfo(View v) {
        for (int i = 0; i < mFlowLegends.length; i++) {
            FlowLegend flowLegend = mFlowLegends[i];
            if (flowLegend != null && flowLegend.getIconBitmap() != null) {
                int[] offset = flowLegend.getLegendRender().calcLegendOffset(v, flowLegend);
                // The offset array holds the x shift at index 0 and the y shift at index 1.
                flowLegend.translateArea(offset[0], offset[1]);
            }
        }
    }

    /**
     * 计算绘制的线条路径点
     */
    public void calcLinePath() {
        FlowLegend centerLegend = getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER);
        // Without a center legend that has an icon center, no paths are rebuilt and each legend
        // keeps its previous path.
        if (centerLegend != null && centerLegend.getIconCenterPoint() != null) {
            for (FlowLegend legend: mFlowLegends) {
                if (legend != null && legend.getIconBitmap() != null) {
                    if (FlowLegend.LegendPosition.CENTER == legend.getLegendPosition()) {
                        continue;
                    }
                    // The line renderer receives all legends, the legend being routed and the
                    // center legend; its result replaces that legend's path.
                    legend.setPath(mLineRender.createFlowPath(mFlowLegends, legend, centerLegend));
                }
            }
        }
    }


    /**
     * 计算图例状态图标的位置
     */
    public void calcLegendStateIconPos() {
        for (FlowLegend legend: mFlowLegends) {
            if (legend != null
                    && legend.getIconBitmap() != null
                    && legend.getLineStartPos() != null
                    && legend.getLineEndPos() != null) {

                if (FlowLegend.LegendPosition.CENTER == legend.getLegendPosition()) {
                    continue;
                }

                boolean isSimple = legend.getPathType() == FlowLegend.PathType.SIMPLE;

                if (legend.isStateIconEnable()) {
                    float x = 0;
                    float y = 0;
                    switch (legend.getLegendPosition()) {
                        case TOP_LEFT:    // 左上
                        case TOP_RIGHT:   // 右上
                        case BOTTOM_LEFT:   // 左下
                        case BOTTOM_RIGHT:  // 右下
                            // On a corner with a SIMPLE path, the state icon takes the start x and
                            // the vertical midpoint; other path types use the midpoint of start
                            // and end. For example, with start (100, 40) and end (300, 200),
                            // SIMPLE gives (100, 120) and other types give (200, 120).
                            if (isSimple) {
                                x = legend.getLineStartPos().x;
                                y = ((legend.getLineStartPos().y + legend.getLineEndPos().y) / 2);
                            } else {
                                x = ((legend.getLineStartPos().x + legend.getLineEndPos().x) / 2);
                                y = ((legend.getLineStartPos().y + legend.getLineEndPos().y) / 2);
                            }
                            break;

                        case TOP_CENTER:  // 上中
                        case BOTTOM_CENTER:  // 下中
                            // Top and bottom center take the start x and the vertical midpoint,
                            // while left and right center take the horizontal midpoint and the
                            // start y.
                            x = legend.getLineStartPos().x;
                            y = ((legend.getLineStartPos().y + legend.getLineEndPos().y) / 2);
                            break;

                        case CENTER_LEFT:   // 居左
                        case CENTER_RIGHT:  // 居右
                            x = (legend.getLineStartPos().x + legend.getLineEndPos().x) / 2;
                            y = legend.getLineStartPos().y;
                            break;

                        default:
                            x = 0;
                            y = 0;
                            break;
                    }

                    legend.setStateIconPos(new PointF(x, y));
                } else {
                    // With the state icon disabled, both the icon and its position are cleared, so
                    // the legend holds neither.
                    legend.setStateIcon(null);
                    legend.setStateIconPos(null);
                }
            }
        }
    }

    /**
     * 计算最大高度
     */
    private int calcMaxHeight(FlowLegend... legends) {
        // Null legends and legends without an area count as zero, so with no legends the result is
        // 0.
        int maxHeight = 0;
        for (FlowLegend item : legends) {
            if (item != null && item.getAreaInfo() != null) {
                if (maxHeight < item.getAreaInfo().height()) {
                    maxHeight = item.getAreaInfo().height();
                }
            }
        }
        return maxHeight;
    }

    /**
     * 计算最大宽度
     */
    private int calcMaxWidth(FlowLegend... legends) {
        int maxWidth = 0;
        for (FlowLegend item : legends) {
            if (item != null && item.getAreaInfo() != null) {
                if (maxWidth < item.getAreaInfo().width()) {
                    maxWidth = item.getAreaInfo().width();
                }
            }
        }
        return maxWidth;
    }


    /**
     * 绘制图例
     */
    public void drawLegends(Canvas canvas) {
        for (FlowLegend legend: mFlowLegends) {
            // Legends without a computed icon center are skipped; the view draws these last, over
            // lines and dots.
            if (legend != null && legend.getIconCenterPoint() != null) {
                legend.getLegendRender().drawLegend(canvas, legend);
            }
        }
    }


    /**
     * 绘制流向
     */
    public void drawFlowLines(Canvas canvas) {
        for (FlowLegend legend: mFlowLegends) {
            if (legend != null) {
                // Every non-null legend is passed, including the center one and legends without a
                // path; the line renderer decides what to draw for each.
                mLineRender.drawFlowLine(canvas, legend);
            }

        }
    }


    /**
     * 绘制流动的点
     */
    public void drawFlowDots(Canvas canvas, float phase) {
        for (FlowLegend legend: mFlowLegends) {
            // phase is the animator's value in [0, 1], and only legends with flow enabled get
            // moving dots.
            if (legend != null && legend.isFlowEnable()) {
                mDotRender.drawDot(canvas, legend, phase);
            }
        }
    }

    /**
     * getter
     */

    public ILineRender getLineRender() {
        return mLineRender;
    }

    public void setLineRender(ILineRender lineRender) {
        // A new renderer draws from the next frame, but paths built by the previous one stay until
        // calc runs again.
        mLineRender = lineRender;
    }

    public IDotRender getDotRender() {
        return mDotRender;
    }

    public void setDotRender(IDotRender dotRender) {
        mDotRender = dotRender;
    }


}
