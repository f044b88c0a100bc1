/*
 * Builds and draws the connector line that runs from one legend to a selected target legend in a
 * flow diagram. createFlowPath picks start and end points from the current legend's position, the
 * connect type and which slots of the cache array are filled. It stores those points on the legend
 * and passes them to createPath, which turns them into a straight line or a rounded elbow.
 * drawFlowLine strokes whatever path the legend returns from getPath and does nothing while that
 * path is null. Legends in the four corner positions can have their path type switched to NORMAL
 * as a side effect.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.draradex.solar.flowdiagram.FlowLegend;

public class DefaultLineRender extends ILineRender {

    public DefaultLineRender(Context context) {
        super(context);
    }

    /**
     * Expects at least nine slots in cacheItems, because it reads indexes 0, 2, 3, 5, 6 and 8
     * directly. Empty slots must be null. currentFlowLegend and selectedFlowLegend must not be
     * null, and their icon bitmaps are read in most branches.
     */
    @Override
    public Path createFlowPath(FlowLegend[] cacheItems, FlowLegend currentFlowLegend, FlowLegend selectedFlowLegend) {
        // Both points start at (0,0). A position the switch does not handle, such as CENTER,
        // leaves them there, and the result is a zero-length line at the origin.
        PointF startPointF = new PointF();
        PointF endPointF = new PointF();

        // Slots 0, 3, 6 and 2, 5, 8 are the two side columns. The number of filled slots in each
        // column sets how far the lines entering the target from that side are spread apart.
        FlowLegend[] leftLegends = new FlowLegend[]{cacheItems[0],
                cacheItems[3],
                cacheItems[6]};
        int leftLegendCount = notNullCount(leftLegends);
        int rightLegendCount = notNullCount(cacheItems[2],
                cacheItems[5],
                cacheItems[8]);
        int leftOffset = leftLegendCount > 0 ? ((leftLegendCount - 1) * mLineMargin / 2) : 0;
        int rightOffset = rightLegendCount > 0 ? ((rightLegendCount - 1) * mLineMargin / 2) : 0;

        // The slot for each middle-side legend is the ordinal of its position. This relies on the
        // cache array being ordered like the LegendPosition enum.
        FlowLegend leftMiddleLegend = cacheItems[FlowLegend.LegendPosition.CENTER_LEFT.ordinal()];
        FlowLegend rightMiddleLegend = cacheItems[FlowLegend.LegendPosition.CENTER_RIGHT.ordinal()];

        boolean isVertical = false;
        boolean direction = false;

        // A SIMPLE path leaves its legend vertically. Any other type leaves sideways.
        boolean isSimplePath = currentFlowLegend.getPathType() == FlowLegend.PathType.SIMPLE;
        switch (currentFlowLegend.getLegendPosition()) {
            case TOP_LEFT: {
                // If the middle-left slot is filled, a vertical drop would cross that legend, so
                // the path is forced to NORMAL. This call changes the legend itself, and nothing
                // here ever sets it back to SIMPLE.
                if (leftMiddleLegend != null) {
                    currentFlowLegend.setPathType(FlowLegend.PathType.NORMAL);
                    isSimplePath = false;
                }

                // The vertical start sits just below the legend's whole area, offset by the
                // connect margin.
                if (isSimplePath) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getAreaInfo().bottom + mConnectMargin;

                    // If the sub value text is empty and sub value is the item at config index 3,
                    // the start moves up to just below the icon instead of below the area.
                    if (this.isTopLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 3)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y + currentFlowLegend.getIconBitmap().getHeight() / 2f + mConnectMargin;
                    }
                    isVertical = true;
                } else {
                    // The horizontal start sits just past the right edge of the icon.
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + currentFlowLegend.getIconBitmap().getWidth() / 2f + mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                }

                // INNER overrides the start chosen above. It becomes the icon centre shifted by
                // the connect margin along the axis the line leaves on, and the line ends at the
                // target icon centre.
                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + (isVertical ? 0 : mConnectMargin);
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y + (isVertical ? mConnectMargin : 0);
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    // OUTER ends at the left edge of the target icon, minus the centre connect
                    // margin.
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x - selectedFlowLegend.getIconBitmap().getWidth() / 2f - this.mCenterConnectMargin;
                }
                // The top-left line is raised by the left offset, and the bottom-left line is
                // lowered by the same amount, so the left-side lines stay apart.
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y - leftOffset;
                // true tells createPath to run the vertical leg first and turn once near the end.
                direction = isVertical;
            }
            break;
            // TOP_CENTER always leaves straight down and keeps direction false. When the two icon
            // centres share an x, createPath draws a single straight segment.
            case TOP_CENTER: {
                startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                startPointF.y = currentFlowLegend.getAreaInfo().bottom + mConnectMargin;
                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y + mConnectMargin;
                    endPointF.y = selectedFlowLegend.getIconCenterPoint().y;
                } else {
                    // This is the same rule as the corner cases: with an empty sub value at config
                    // index 3, the line starts just below the icon.
                    if (this.isTopLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 3)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y + currentFlowLegend.getIconBitmap().getHeight() / 2f + mConnectMargin;
                    }
                    // OUTER stops above the target's area top by the centre connect margin.
                    endPointF.y = selectedFlowLegend.getAreaInfo().top - mCenterConnectMargin;
                }
                endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
            }
            break;
            case TOP_RIGHT: {
                // This mirrors TOP_LEFT, using the middle-right slot and the right-side offset.
                if (rightMiddleLegend != null) {
                    currentFlowLegend.setPathType(FlowLegend.PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getAreaInfo().bottom + mConnectMargin;

                    if (this.isTopLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 3)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y + currentFlowLegend.getIconBitmap().getHeight() / 2f + mConnectMargin;
                    }
                    isVertical = true;
                } else {
                    // The horizontal start sits just past the left edge of the icon.
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - currentFlowLegend.getIconBitmap().getWidth() / 2f - mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                }

                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - (isVertical ? 0 : mConnectMargin);
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y + (isVertical ? mConnectMargin : 0);
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    // OUTER ends at the right edge of the target icon, plus the centre connect
                    // margin.
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x + selectedFlowLegend.getIconBitmap().getWidth() / 2f + this.mCenterConnectMargin;
                }
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y - rightOffset;
                direction = isVertical;
            }
            break;
            // Middle-side legends connect horizontally at the target centre height. No offset is
            // applied, which keeps them between the raised and lowered corner lines.
            case CENTER_LEFT: {
                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + currentFlowLegend.getIconBitmap().getWidth() / 2f + mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x - selectedFlowLegend.getIconBitmap().getWidth() / 2f - this.mCenterConnectMargin;
                }
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y;
            }
            break;
            case CENTER_RIGHT: {
                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - currentFlowLegend.getIconBitmap().getWidth() / 2f - mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x + selectedFlowLegend.getIconBitmap().getWidth() / 2f + this.mCenterConnectMargin;
                }
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y;
            }
            break;
            // This mirrors TOP_LEFT vertically. The line starts above the legend's area top and
            // ends below the target centre by the left offset.
            case BOTTOM_LEFT: {
                if (leftMiddleLegend != null) {
                    currentFlowLegend.setPathType(FlowLegend.PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getAreaInfo().top - mConnectMargin;

                    // Bottom legends apply the empty sub value rule when sub value is at config
                    // index 0. In that case the line starts just above the icon.
                    if (this.isBottomLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 0)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y - currentFlowLegend.getIconBitmap().getHeight() / 2f - mConnectMargin;
                    }
                    isVertical = true;
                } else {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + currentFlowLegend.getIconBitmap().getWidth() / 2f + mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                }

                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x + (isVertical ? 0 : mConnectMargin);
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y - (isVertical ? mConnectMargin : 0);
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x - selectedFlowLegend.getIconBitmap().getWidth() / 2f - this.mCenterConnectMargin;
                }
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y + leftOffset;
                direction = isVertical;
            }
            break;
            // This mirrors TOP_CENTER. With OUTER the line stops below the target's area bottom by
            // the centre connect margin.
            case BOTTOM_CENTER: {
                startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                startPointF.y = currentFlowLegend.getAreaInfo().top - mConnectMargin;
                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y - mConnectMargin;
                    endPointF.y = selectedFlowLegend.getIconCenterPoint().y;
                } else {
                    if (this.isBottomLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 0)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y - currentFlowLegend.getIconBitmap().getHeight() / 2f - mConnectMargin;
                    }
                    endPointF.y = selectedFlowLegend.getAreaInfo().bottom + this.mCenterConnectMargin;
                }
                endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
            }
            break;
            // This mirrors BOTTOM_LEFT, using the middle-right slot and the right-side offset.
            case BOTTOM_RIGHT: {
                if (rightMiddleLegend != null) {
                    currentFlowLegend.setPathType(FlowLegend.PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x;
                    startPointF.y = currentFlowLegend.getAreaInfo().top - mConnectMargin;

                    if (this.isBottomLegend(currentFlowLegend) && TextUtils.isEmpty(currentFlowLegend.getSubValue()) && isSubValueAtIndex(currentFlowLegend, 0)) {
                        startPointF.y = currentFlowLegend.getIconCenterPoint().y - currentFlowLegend.getIconBitmap().getHeight() / 2f - mConnectMargin;
                    }
                    isVertical = true;
                } else {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - currentFlowLegend.getIconBitmap().getWidth() / 2f - mConnectMargin;
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y;
                }

                if (mConnectType == ConnectType.INNER) {
                    startPointF.x = currentFlowLegend.getIconCenterPoint().x - (isVertical ? 0 : mConnectMargin);
                    startPointF.y = currentFlowLegend.getIconCenterPoint().y - (isVertical ? mConnectMargin : 0);
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x;
                } else {
                    endPointF.x = selectedFlowLegend.getIconCenterPoint().x + selectedFlowLegend.getIconBitmap().getWidth() / 2f + this.mCenterConnectMargin;
                }
                endPointF.y = selectedFlowLegend.getIconCenterPoint().y + rightOffset;
                direction = isVertical;
            }
            break;
        }

        // The end points are kept on the legend as well as built into the returned path.
        currentFlowLegend.setLineStartPos(startPointF);
        currentFlowLegend.setLineEndPos(endPointF);
        return createPath(startPointF, endPointF, direction);
    }

    /**
     * Returns true only when the first SUB_VALUE entry in the legend's item config sits at the
     * given index. It returns false for CENTER legends, for an empty config, and when SUB_VALUE
     * does not appear at all, because -1 never matches an index.
     */
    private boolean isSubValueAtIndex(FlowLegend legend, int index) {
        if (legend.getLegendPosition() == FlowLegend.LegendPosition.CENTER) {
            return false;
        }
        // The cast throws ClassCastException if the legend's render is not a DefaultLegendRender.
        DefaultLegendRender render = (DefaultLegendRender) legend.getLegendRender();
        DefaultLegendRender.ItemSequence[] sequences = render.getItemConfig();
        if (sequences.length == 0) {
            return false;
        }
        int subValueSequenceIndex = -1;
        // Only the first SUB_VALUE match counts.
        for (int i = 0; i < sequences.length; ++i) {
            if (sequences[i] == DefaultLegendRender.ItemSequence.SUB_VALUE) {
                subValueSequenceIndex = i;
                break;
            }
        }
        return subValueSequenceIndex == index;
    }

    @Override
    public void drawFlowLine(Canvas canvas, FlowLegend currentFlowLegend) {
        if (canvas == null || currentFlowLegend == null) {
            return;
        }
        Path path = currentFlowLegend.getPath();
        if (path == null) {
            return;
        }
        mLinePaint.setStrokeWidth(mStrokeWidth);
        if (currentFlowLegend.isEnable()) {
            mLinePaint.setColor(mColor);
        } else {
            mLinePaint.setColor(mDisableColor);
        }
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * Joins the two points with a straight segment when they share an x or a y. Otherwise it draws
     * an elbow whose corners are rounded with quadratic curves, each controlled at the sharp
     * corner point.
     */
    private Path createPath(PointF startPointF, PointF endPointF, boolean direction) {
        Path path = new Path();
        path.moveTo(startPointF.x, startPointF.y);
        if (startPointF.x != endPointF.x && startPointF.y != endPointF.y) {
            float xd;
            float yd;
            float rd;
            boolean isLeft2Right = endPointF.x > startPointF.x;
            boolean isTop2Bottom = endPointF.y > startPointF.y;

            xd = endPointF.x - startPointF.x;
            yd = endPointF.y - startPointF.y;

            // The corner radius is capped by both spans so a curve never overshoots the end point.
            // For a start of (0,0), an end of (100,50) and a radius of 10, rd is 10.
            rd = Math.min(Math.min(Math.abs(xd), Math.abs(yd)), mCornerRadius);
            // Vertical first. For the example, it draws a line to (0,40), then curves with control
            // (0,50) to (10,50), then runs straight to (100,50).
            if (direction) {
                path.lineTo(startPointF.x, startPointF.y + yd - (isTop2Bottom ? rd : -rd));
                path.quadTo(startPointF.x, endPointF.y, startPointF.x + (isLeft2Right ? rd : -rd), endPointF.y);
            } else {
                // Horizontal first makes two turns at the halfway x, so each turn gets half the
                // radius. For the example, rd is 5. The path runs to (45,0), curves to (50,5),
                // drops to (50,45), curves to (55,50), and ends at (100,50).
                rd /= 2;
                path.lineTo(startPointF.x + xd / 2f - (isLeft2Right ? rd : -rd), startPointF.y);
                path.quadTo(startPointF.x + xd / 2f, startPointF.y, startPointF.x + xd / 2f, startPointF.y + (isTop2Bottom ? rd : -rd));
                path.lineTo(startPointF.x + xd / 2f, endPointF.y - (isTop2Bottom ? rd : -rd));
                path.quadTo(startPointF.x + xd / 2f, endPointF.y, startPointF.x + xd / 2f + (isLeft2Right ? rd : -rd), endPointF.y);
            }
        }
        path.lineTo(endPointF.x, endPointF.y);
        return path;
    }

    /**
     * Returns how many arguments are non-null. No arguments gives 0.
     */
    private int notNullCount(FlowLegend... items) {
        int count = items.length;
        for (FlowLegend item : items) {
            if (item == null) {
                count--;
            }
        }
        return count;
    }

    /**
     * True for the three TOP_ positions.
     */
    private boolean isTopLegend(FlowLegend legend) {
        return legend.getLegendPosition() == FlowLegend.LegendPosition.TOP_LEFT
                || legend.getLegendPosition() == FlowLegend.LegendPosition.TOP_CENTER
                || legend.getLegendPosition() == FlowLegend.LegendPosition.TOP_RIGHT;
    }

    /**
     * True for the three BOTTOM_ positions.
     */
    private boolean isBottomLegend(FlowLegend legend) {
        return legend.getLegendPosition() == FlowLegend.LegendPosition.BOTTOM_LEFT
                || legend.getLegendPosition() == FlowLegend.LegendPosition.BOTTOM_CENTER
                || legend.getLegendPosition() == FlowLegend.LegendPosition.BOTTOM_RIGHT;
    }
}
