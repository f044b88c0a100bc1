/*
 * Extends the MPAndroidChart x-axis renderer to draw bitmap icons in a row under the axis labels.
 * When icons are enabled, computeSize enlarges the reserved label height by the margin plus the
 * icon height, and drawLabels paints the icons after the base labels. In below-label mode, icons
 * are matched to the axis's computed label entries by integer x. Otherwise each icon is drawn at
 * its own x value. The icon list, size, margin and mode come from the setters and are read on each
 * draw.
 */
package com.taltafen.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Size;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.taltafen.module.rnCharts.bean.XIconData;

import java.util.ArrayList;
import java.util.List;

public class IconXAxisRenderer extends XAxisRenderer {
    protected List<XIconData> mIconList = new ArrayList<>();
    protected boolean mEnableIcon = false;
    protected Size mIconSize;
    protected int mIconMargin = 0;
    protected Paint mIconPaint;
    protected boolean mIconBelowLabel = false;

    public IconXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        mIconPaint.setDither(true);
        // The default size is 10x10. Only its width and height are read, for centering and for the
        // extra axis height, and bitmaps are drawn at their own size without scaling.
        mIconSize = new Size(10, 10);
    }


    @Override
    protected void computeSize() {
        super.computeSize();

        if (mEnableIcon) {
            // With margin 4 and icon height 10, the axis reserves 14 extra px for the icon row.
            mXAxis.mLabelRotatedHeight = mXAxis.mLabelRotatedHeight + mIconMargin + mIconSize.getHeight();
        }
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        super.drawLabels(c, pos, anchor);
        if (!mEnableIcon) return;
        if (mIconBelowLabel) {
            final boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();
            // Only even slots hold x values; the odd slots stay 0 as the y half of each pair that
            // pointValuesToPixel expects.
            float[] positions = new float[mXAxis.mEntryCount * 2];

            for (int i = 0; i < positions.length; i += 2) {
                // only fill x values
                if (centeringEnabled) {
                    positions[i] = mXAxis.mCenteredEntries[i / 2];
                } else {
                    positions[i] = mXAxis.mEntries[i / 2];
                }
            }

            mTrans.pointValuesToPixel(positions);
            for (int i = 0; i < positions.length; i += 2) {
                float x = positions[i];
                if (mViewPortHandler.isInBoundsX(x)) {
                    XIconData iconData = null;
                    for (XIconData item : mIconList) {
                        // The icon's x is compared with the uncentered entry truncated to int,
                        // even when centering is on, so entry 2.5 matches an icon at x 2, and the
                        // first match in the list wins.
                        if (item.getX() == (int) mXAxis.mEntries[i / 2]) {
                            iconData = item;
                            break;
                        }
                    }
                    if (iconData == null) continue;
                    if (!mViewPortHandler.isInBoundsX(x)) continue;

                    if (iconData.getIconBitmap() != null) {
                        // The icon is roughly centered on x (width 10 puts its left edge 5 px
                        // left), and its top sits the margin below pos plus the label height,
                        // under the label text.
                        int bitmapX = (int) (x - mIconSize.getWidth() / 2);
                        int bitmapY = (int) (pos + mIconMargin + mXAxis.mLabelHeight);
                        c.drawBitmap(iconData.getIconBitmap(), bitmapX, bitmapY, mIconPaint);
                    }
                }
            }

        } else {
            // In this mode, the icons ignore the label entries and are drawn at their own x
            // values, on the same row below the labels.
            float[] positions = new float[mIconList.size() * 2];

            for (int i = 0; i < positions.length; i += 2) {
                // only fill x values
                positions[i] = mIconList.get(i / 2).getX();
            }

            mTrans.pointValuesToPixel(positions);
            for (int i = 0; i < positions.length; i += 2) {
                XIconData iconData = mIconList.get(i / 2);
                float x = positions[i];
                if (mViewPortHandler.isInBoundsX(x)) {
                    if (iconData.getIconBitmap() != null) {
                        int bitmapX = (int) (x - mIconSize.getWidth() / 2);
                        int bitmapY = (int) (pos + mIconMargin + mXAxis.mLabelHeight);
                        c.drawBitmap(iconData.getIconBitmap(), bitmapX, bitmapY, mIconPaint);
                    }
                }
            }
        }

    }

    public List<XIconData> getIconList() {
        return mIconList;
    }

    /**
     * The list is kept by reference, so later changes the caller makes appear on the next draw.
     */
    public void setIconList(List<XIconData> mIconList) {
        this.mIconList = mIconList;
    }

    public boolean isEnableIcon() {
        return mEnableIcon;
    }

    public void setEnableIcon(boolean mEnableIcon) {
        this.mEnableIcon = mEnableIcon;
    }

    public Size getIconSize() {
        return mIconSize;
    }

    public void setIconSize(Size mIconSize) {
        // Because computeSize and drawLabels read this size whenever icons are enabled, a null
        // value must not be set while icons are on.
        this.mIconSize = mIconSize;
    }

    public int getIconMargin() {
        return mIconMargin;
    }

    public void setIconMargin(int mIconMargin) {
        this.mIconMargin = mIconMargin;
    }

    public boolean isIconBelowLabel() {
        return mIconBelowLabel;
    }

    public void setIconBelowLabel(boolean mIconBelowLabel) {
        this.mIconBelowLabel = mIconBelowLabel;
    }
}
