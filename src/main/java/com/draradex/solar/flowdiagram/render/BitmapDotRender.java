/*
 * Draws a bitmap as the moving dot along a legend's path, centred on the point reached at the
 * given progress, and draws nothing while no icon is set.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;

import com.draradex.solar.flowdiagram.FlowLegend;

/**
 * 自定义气泡图片
 */
public class BitmapDotRender extends IDotRender {
    private Bitmap dotIcon;

    public BitmapDotRender(Context context) {
        super(context);
    }

    private float[] mDotPosition = new float[2];

    private int iconWidth = 0;
    private int iconHeight = 0;

    /**
     * 设置动点图片
     */
    public void setDotIcon(Bitmap dotIcon) {
        this.dotIcon = dotIcon;
        // Sizes are cached so drawDot can centre the icon without querying it; a null bitmap
        // resets them to zero.
        iconWidth = dotIcon == null ? 0 : dotIcon.getWidth();
        iconHeight = dotIcon == null ? 0 : dotIcon.getHeight();
    }

    @Override
    public void drawDot(Canvas canvas, FlowLegend flowLegend, float percentage) {
        if (canvas == null || flowLegend == null || dotIcon == null) {
            return;
        }
        PathMeasure pathMeasure = flowLegend.getPathMeasure();
        if (pathMeasure == null) {
            return;
        }
        if (flowLegend.getFlowDirection() != FlowLegend.FlowDirection.FORWARD) {
            // Any direction other than forward walks the path from its end, so a percentage of
            // 0.25 becomes 0.75.
            percentage = 1.0f - percentage;
        }
        float distance = percentage * pathMeasure.getLength();
        pathMeasure.getPosTan(distance, mDotPosition, null);

        // Integer halves centre the icon on the point, e.g. a 15px wide icon is shifted 7px left.
        canvas.drawBitmap(dotIcon, mDotPosition[0] - iconWidth / 2, mDotPosition[1] - iconHeight / 2, mDotPaint);
    }
}
