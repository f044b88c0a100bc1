/*
 * Draws the moving dot of a flow line as three circles sharing one centre at the point reached
 * along the legend's path: a faint halo ring, a coloured ring and a white centre. Colour, radius
 * and stroke width can be changed, the last two passed in dp and kept in pixels. The dot fades in
 * over the first tenth of progress and out over the last tenth.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathMeasure;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.SizeUtils;

/**
 * 默认动点效果类——自定义颜色、半径
 */
public class DefaultDotRender extends IDotRender {
    public int DEFAULT_DOT_COLOR = Color.parseColor("#4682F4");///默认线动点颜色

    private int mDotColor = DEFAULT_DOT_COLOR;

    /**
     * Held in pixels; the setter converts from dp, so the getter returns pixels.
     */
    private int mDotRadius;///动点的半径

    private int mDotStrokeWidth;///描边宽度

    public DefaultDotRender(Context context) {
        super(context);
        mDotRadius = SizeUtils.dp2px(context, 3);
        mDotStrokeWidth = SizeUtils.dp2px(context, 2);
    }

    /**
     * Reused on every draw to receive the path position without allocating.
     */
    private float[] mDotPosition = new float[2];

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
        mDotRadius = SizeUtils.dp2px(mContext, dotRadius);
    }

    public int getDotStrokeWidth() {
        return mDotStrokeWidth;
    }

    public void setDotStrokeWidth(int dotStrokeWidth) {
        this.mDotStrokeWidth = SizeUtils.dp2px(mContext, dotStrokeWidth);
    }

    /**
     * 根据PathMeasure对象和当前的进度绘制小圆点
     */
    @Override
    public void drawDot(Canvas canvas, FlowLegend flowLegend, float percentage) {
        if (canvas == null || flowLegend == null) {
            return;
        }
        PathMeasure pathMeasure = flowLegend.getPathMeasure();
        if (pathMeasure == null) {
            return;
        }
        FlowLegend.FlowDirection direction = flowLegend.getFlowDirection();
        // For reverse flow a progress p maps to 1 - p, so the dot travels from the path's end
        // toward its start.
        float progress = direction == FlowLegend.FlowDirection.FORWARD ? percentage : 1.0f - percentage;
        float distance = progress * pathMeasure.getLength();
        pathMeasure.getPosTan(distance, mDotPosition, null);

        // 透明度按原始进度计算，在两端淡入淡出
        float alpha = 1.0f;
        // Uses the raw percentage, so the fade happens at both ends whatever the direction; e.g.
        // 0.05 and 0.95 both give alpha 0.5.
        if (percentage <= 0.1f) {
            alpha = percentage / 0.1f;
        } else if (percentage > 0.9f) {
            alpha = (1.0f - percentage) / 0.1f;
        }
        int red = Color.red(mDotColor);
        int green = Color.green(mDotColor);
        int blue = Color.blue(mDotColor);
        mDotPaint.setColor(mDotColor);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(mDotStrokeWidth);
        // The halo ring sits one stroke width outside the main ring, e.g. a 6px radius and 4px
        // stroke give 10px.
        float radius = mDotRadius + mDotStrokeWidth;
        // With alpha 0.5 this is 127, which gives the halo an alpha of 12 and the coloured ring
        // 101.
        double alphaValue = (int) (alpha * 255);
        mDotPaint.setColor(Color.argb((int) (0.1 * alphaValue), red, green, blue));
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);

        radius = mDotRadius;
        mDotPaint.setColor(Color.argb((int) (alphaValue * 0.8), red, green, blue));
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);

        // The white fill reaches the inner edge of the coloured ring's stroke: 6 - 4/2 = 4px in
        // the example above.
        radius = mDotRadius - mDotStrokeWidth / 2f;
        mDotPaint.setColor(Color.WHITE);
        mDotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], radius, mDotPaint);
    }
}
