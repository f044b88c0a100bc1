/*
 * Draws a flow diagram as a custom view and animates dots moving along its lines.
 * FlowDiagramRender owns the legend data, and its calc lays the data out whenever the size changes
 * or notifyDataSetChanged is called. onDraw asks the render for lines, then dots at the current
 * phase, then legends. A looping ValueAnimator moves the phase from 0 to 1 every 4 seconds and
 * invalidates on each frame; it restarts after each recalculation and is cancelled on detach. When
 * gestures are enabled, single taps are hit-tested against legend areas and reported to the
 * OnLegendClickListener.
 */
package com.draradex.solar.flowdiagram;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FlowDiagram extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Animation progress in [0, 1], passed to drawFlowDots on each draw.
     */
    private float mPhase = 0;

    private FlowDiagramRender mRender;

    private ValueAnimator mValueAnimator;

    private boolean mGestureEnable = false;
    private GestureDetector mGestureDetector;

    private OnLegendClickListener mLegendClickListener;


    public FlowDiagram(Context context) {
        this(context, null);
    }

    public FlowDiagram(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FlowDiagram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A fixed 12 dp padding on all sides overrides any padding from XML attributes, because it
        // is set after the super constructor has read them.
        int padding = SizeUtils.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);

        mRender = new FlowDiagramRender(context);

        mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // One pass of the phase takes 4000 ms at constant speed and repeats without end; for
        // example, 1000 ms into a pass the phase is 0.25.
        mValueAnimator.setDuration(4000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(this);

        mGestureDetector = new GestureDetector(context, new FlowGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureEnable) {
            // With gestures on, every event goes to the detector and its result is returned.
            // onDown returns true there, which keeps the rest of the gesture coming to this view
            // so taps can be recognised.
            return mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn first, then dots, then legends, so dots sit on top of lines and legends
        // cover both.
        mRender.drawFlowLines(canvas);
        mRender.drawFlowDots(canvas, mPhase);
        mRender.drawLegends(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("TAG", "[FlowDiagram] onSizeChanged: " + w + " , " + h);
        // Layout depends on the view size, so it is recalculated before the animation restarts.
        // Calling cancel and then start resets the phase to 0.
        mRender.calc(this);
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached with its size unchanged gets no onSizeChanged, so the animation
        // cancelled at detach starts again here.
        if (mValueAnimator != null && getWidth() > 0 && getHeight() > 0 && !mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is cancelled so its update listener stops calling invalidate after the view
        // leaves the window; the legends are kept for a later reattach.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mPhase = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * getter
     */

    public FlowDiagramRender getRender() {
        return mRender;
    }


    /**
     * 数据集更新
     */
    public void notifyDataSetChanged() {
        // Must be called after legends are added, removed or changed through the render, because
        // drawing uses only the areas, centers and paths computed by calc.
        mRender.calc(this);
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator.start();
    }

    public boolean isGestureEnable() {
        return mGestureEnable;
    }

    /**
     * Off by default, which leaves touches to standard View handling and sends no listener
     * callbacks.
     */
    public void setGestureEnable(boolean gestureEnable) {
        this.mGestureEnable = gestureEnable;
    }

    public void setLegendClickListener(OnLegendClickListener legendClickListener) {
        this.mLegendClickListener = legendClickListener;
    }

    /**
     * Receives the hit legend with its position, or a blank click when a tap lands outside every
     * legend area.
     */
    public interface OnLegendClickListener {
        void onLegendClick(FlowLegend.LegendPosition position, FlowLegend legend);
        void onBlankClick();
    }

    private class FlowGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean hitLegend = false;
            if (mRender != null) {
                if (mRender.getFlowLegends().length > 0) {
                    FlowLegend[] flowLegends = mRender.getFlowLegends();

                    // Legends are scanned in array order and the first whose area contains the tap
                    // wins, so where areas overlap the earlier slot takes the click.
                    for (FlowLegend legend: flowLegends) {
                        if (legend != null && isPointInRectArea(e.getX(), e.getY(), legend.getAreaInfo())) {
                            hitLegend = true;
                            if (mLegendClickListener != null) {
                                mLegendClickListener.onLegendClick(legend.getLegendPosition(), legend);
                            }
                            break;
                        }
                    }

                }
            }
            // A blank click is also reported when the render holds no legends at all.
            if (mLegendClickListener != null) {
                if (!hitLegend) {
                    mLegendClickListener.onBlankClick();
                }
            }
            return super.onSingleTapUp(e);
        }

        private boolean isPointInRectArea(float x, float y, Rect areaInfo) {
            if (areaInfo == null) {
                return false;
            }
            // Edges count as inside: for Rect(10, 10, 50, 30) the point (50, 30) is a hit. A
            // legend whose area was never computed is never hit.
            return x >= areaInfo.left && x <= areaInfo.right && y >= areaInfo.top && y <= areaInfo.bottom;
        }
    }
}
