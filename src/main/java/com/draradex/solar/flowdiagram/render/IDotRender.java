/*
 * Base for dot renderers. It keeps the context and one antialiased, dithered paint for subclasses,
 * which draw a legend's dot at a given radius in drawDot.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.draradex.solar.flowdiagram.FlowLegend;

/**
 * Base dot render
 */
public abstract class IDotRender {
    protected Context mContext;

    protected Paint mDotPaint;

    public IDotRender(Context context) {
        mContext = context;

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
    }

    /**
     * Draw dot
     */
    public abstract void drawDot(Canvas canvas, FlowLegend legend, float radius);

}
