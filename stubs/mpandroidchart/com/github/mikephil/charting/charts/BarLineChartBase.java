package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's chart base with x and y axes (com.github.mikephil.charting.charts),
 * a renderer that is not rebuilt. It holds the data, the three axes and the highlighted entries;
 * setting data computes the axes' ranges and labels. It draws little: the x axis labels and the
 * renderer's highlight. A tap highlights the entry its highlighter finds and tells the listener.
 * It does not animate, zoom or scroll.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View
        implements BarLineScatterCandleBubbleDataProvider {

    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected DataRenderer mRenderer;
    protected ChartHighlighter mHighlighter = new ChartHighlighter(this);
    protected Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;

    public BarLineChartBase(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Sets the data, clears the highlight and computes the axes.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    @Override
    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mXAxisRenderer.computeAxis();
        prepareViewPort();
        invalidate();
    }

    private void prepareViewPort() {
        // The content area leaves room only for the x-axis labels, not for y-axis labels or a
        // legend as the library's offset calculation does.
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), mXAxis.isEnabled() ? mXAxis.mLabelRotatedHeight : 0);
        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        mLeftAxisTransformer.prepare(mXAxis.getAxisMinimum(), xRange, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepare(mXAxis.getAxisMinimum(), xRange, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareViewPort();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, where the library draws its no-data text.
        if (mData == null) {
            return;
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        if (mRenderer != null && mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any lifted finger counts as a tap, even after a drag, and tapping the highlighted entry
        // again keeps it highlighted, where the library clears the highlight.
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null) {
            highlightValue(mHighlighter.getHighlight(event.getX(), event.getY()), true);
        }
        return true;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Shows the data at once; the stand-in does not animate.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * The stand-in does not zoom, so this changes nothing.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
    }

    /**
     * Highlights the entry the highlight points at, or nothing when it is null or points at no
     * entry; with callListener, the listener is told.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /**
     * Highlights these, without telling the listener.
     */
    public void highlightValues(Highlight[] highs) {
        // An empty array is stored as null, so getHighlighted then gives null, where the library
        // keeps the array as given.
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /**
     * The highlighted entries, or null.
     */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }
}
