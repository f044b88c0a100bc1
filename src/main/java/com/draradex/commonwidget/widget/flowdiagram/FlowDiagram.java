/*
 * Custom view that draws a flow diagram and animates dots along its lines, handing all layout and
 * painting to a FlowDiagramRender. A repeating animator feeds a phase from 0 to 1 into
 * drawFlowDots through invalidate. The render's calc is rerun with this view on every size change
 * and data change, and each time the animation restarts; it also starts on attach once laid out
 * and is cancelled on detach.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.draradex.commonutil.viewutil.SizeUtils;

public class FlowDiagram extends View implements ValueAnimator.AnimatorUpdateListener{

    private FlowDiagramRender mRender;

    private ValueAnimator mValueAnimator;

    /**
     * Current animation progress, 0 to 1, passed to drawFlowDots on each frame.
     */
    private float mPhase = .0f;

    public FlowDiagram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FlowDiagram(Context context) {
        this(context, null);
    }

    public FlowDiagram(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context) {
        int padding = SizeUtils.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);

        mRender = new FlowDiagramRender(context);

        // One cycle lasts 4000 ms at constant speed and repeats forever, so 1000 ms into a cycle
        // the phase is 0.25.
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(4000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later draws paint over earlier ones, so dots end up on top of lines and lines on top of
        // legends.
        super.onDraw(canvas);

        // draw flow item
        mRender.drawLegends(canvas);

        // draw flow line
        mRender.drawFlowLines(canvas);

        //draw flow point
        mRender.drawFlowDots(canvas, mPhase);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRender.calc(this);

        // 绘制流动动画
        if (mValueAnimator.isRunning()){
            mValueAnimator.cancel();
        }

        mValueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The size check skips starting before the first layout; onSizeChanged starts the animator
        // once a size exists.
        if (mValueAnimator != null && getWidth() > 0 && getHeight() > 0 && !mValueAnimator.isRunning()){
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null){
            mValueAnimator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mPhase = (float) animation.getAnimatedValue();
        invalidate();
    }

    public FlowDiagramRender getRender() {
        return mRender;
    }

    /**
     * Call after changing the render's data: reruns calc and restarts from phase 0, the same steps
     * as a size change.
     */
    public void notifyDataSetChanged(){
        mRender.calc(this);
        if (mValueAnimator.isRunning()){
            mValueAnimator.cancel();
        }
        mValueAnimator.start();
    }
}
