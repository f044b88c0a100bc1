/*
 * A line renderer that adds a dash path effect to the inherited line paint, set in the constructor
 * and replaceable through setDashStyle.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.DashPathEffect;

import com.draradex.solar.flowdiagram.SizeUtils;

/**
 * 然后将其添加到图形构建器中，以实现虚线效果。
 */
public class DashLineRender extends DefaultLineRender {
    private Context mContext;
    private int dashLineWidth = 5;//dp
    private int dashSpaceWidth = 5;//dp

    public DashLineRender(Context context) {
        super(context);
        this.mContext = context;
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{SizeUtils.dp2px(context,dashLineWidth), SizeUtils.dp2px(context,dashLineWidth)}, 0));
    }

    /**
     * 设置虚线样式
     * @param dashLineWidth 虚线线宽
     * @param dashSpaceWidth 虚线间隔线宽
     */
    public void setDashStyle(int dashLineWidth,int dashSpaceWidth){
        // Arguments are taken in dp and stored as pixels, then a new effect built from them
        // replaces the old one on the paint.
        this.dashLineWidth = SizeUtils.dp2px(mContext,dashLineWidth);
        this.dashSpaceWidth = SizeUtils.dp2px(mContext,dashSpaceWidth);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{this.dashLineWidth, this.dashSpaceWidth}, 0));
    }
}
