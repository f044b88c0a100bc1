/*
 * A custom view that draws a horizontal progress bar, filled either with a left-to-right linear
 * gradient or a solid colour, with optionally rounded ends. The constructor reads colours, flags,
 * the initial progress and max, and the corner radius from XML attributes, falling back to
 * resource defaults. onLayout caches the size and padding, and onDraw uses those cached values to
 * compute the filled width from progress and max. setProgress and setBgGradient request a redraw.
 * The other setters only store their value, which shows up at the next draw.
 */
package com.draradex.apblecomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.draradex.apblecomponent.R;
import com.draradex.commonutil.javautil.BigDecimalUtils;

public class GradientProgressBar extends View {

    private Context mContext;

    private int mHeight;
    private int mWidth;

    private int mBarBgColor;
    private boolean isBgGradient;
    private int mBarProgressColor;
    private int mProgressStartColor;
    private int mProgressEndColor;
    private boolean isProgressStrokeCapRound;
    /**
     * Uses the same units as max. Nothing is drawn while either value is zero or less.
     */
    private float progress;
    private float max;
    /**
     * A value of zero or less is replaced by half the view height on the first draw.
     */
    private float defaultCapRoundRadius;
    private int mPadL;
    private int mPadR;
    private int mPadT;
    private int mPadB;
    private Paint progressPaint;

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.apble_GradientProgressBar);

        try {
            mBarBgColor = typedArray.getColor(R.styleable.apble_GradientProgressBar_apble_barBgColor,
                    ContextCompat.getColor(mContext, R.color.apble_gradient_progress_bg_color));
            isBgGradient = typedArray.getBoolean(R.styleable.apble_GradientProgressBar_apble_isBgGradient,
                    true);
            mBarProgressColor = typedArray.getColor(R.styleable.apble_GradientProgressBar_apble_barProgressColor,
                    ContextCompat.getColor(mContext, R.color.apble_gradient_progress_progress_color));
            mProgressStartColor = typedArray.getColor(R.styleable.apble_GradientProgressBar_apble_startProgressColor,
                    ContextCompat.getColor(mContext, R.color.apble_gradient_progress_start_color));
            mProgressEndColor = typedArray.getColor(R.styleable.apble_GradientProgressBar_apble_endProgressColor,
                    ContextCompat.getColor(mContext, R.color.apble_gradient_progress_end_color));
            isProgressStrokeCapRound = typedArray.getBoolean(R.styleable.apble_GradientProgressBar_apble_isProgressStrokeCapRound,
                    true);
            // Both default to 0, so nothing is drawn until they are set in XML or through setMax
            // and setProgress.
            progress = typedArray.getFloat(R.styleable.apble_GradientProgressBar_apble_defaultGradientProgress, 0);
            max = typedArray.getFloat(R.styleable.apble_GradientProgressBar_apble_defaultGradientMax, 0);
            defaultCapRoundRadius = typedArray.getDimension(R.styleable.apble_GradientProgressBar_apble_defaultCapRoundRadius,
                    mContext.getResources().getDimension(R.dimen.apble_gradient_progress_round_size));
        } finally {
            typedArray.recycle();
        }

        initPaint();
    }

    /**
     * One Paint is reused for every draw. onDraw switches its shader or colour each time.
     */
    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(mBarProgressColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are cached here for onDraw. Before the first layout they are all 0.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        mPadL = getPaddingLeft();
        mPadR = getPaddingRight();
        mPadT = getPaddingTop();
        mPadB = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (defaultCapRoundRadius <= 0) {
            // For example, a 20 px tall bar gets a 10 px radius, which gives pill-shaped ends. The
            // result is stored, so later draws keep it.
            defaultCapRoundRadius = mHeight / 2.0f;
        }

        if (max <= 0 || progress <= 0) {
            return;
        }

        // Writes the clamped value back, so progress stays at or below max from then on.
        if (progress > max) {
            progress = max;
        }

        // progress / max * getMeasuredWidth()
        float divideRes = BigDecimalUtils.divide(progress, max, 3);
        float progressWidth = BigDecimalUtils.multiply(mWidth, divideRes, 3);

        if (isBgGradient) {
            progressPaint.setShader(getLinearGradient(progressWidth));
        } else {
            // The shader must be cleared because the Paint is reused, and a gradient left from an
            // earlier draw would otherwise hide the solid colour.
            progressPaint.setShader(null);
            progressPaint.setColor(mBarProgressColor);
        }

        // Uses the Canvas.drawRoundRect overload with float edges, which requires API 21. Because
        // of the strict comparison, API 21 itself falls back to a plain rectangle.
        if (isProgressStrokeCapRound && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    mPadL,
                    mPadT,
                    progressWidth - mPadR,
                    mHeight - mPadB,
                    defaultCapRoundRadius,
                    defaultCapRoundRadius,
                    progressPaint
            );
        } else {
            canvas.drawRect(
                    mPadL,
                    mPadT,
                    progressWidth - mPadR,
                    mHeight - mPadB,
                    progressPaint
            );
        }

    }

    public void setBarBgColor(int color) {
        this.mBarBgColor = color;
    }

    /**
     * Like the other colour setters, this requests no redraw, so the change appears at the next
     * invalidate.
     */
    public void setProgressStartColor(int color) {
        this.mProgressStartColor = color;
    }

    public void setProgressEndColor(int color) {
        this.mProgressEndColor = color;
    }

    public void setBgGradient(boolean bgGradient) {
        isBgGradient = bgGradient;
        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setBarProgressColor(int color) {
        this.mBarProgressColor = color;
    }

    public boolean isProgressStrokeCapRound() {
        return isProgressStrokeCapRound;
    }

    public void setProgressStrokeCapRound(boolean progressStrokeCapRound) {
        isProgressStrokeCapRound = progressStrokeCapRound;
    }

    /**
     * Clamps progress to the range 0 to max against the current max, so setMax must be called
     * first. For example, with max still 0, setProgress(50) stores 0.
     */
    public void setProgress(float progress) {
        progress = progress < 0 ? 0 : progress;
        this.progress = progress > max ? max : progress;
        // postInvalidate can be called from any thread, not just the UI thread.
        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setMax(float max) {
        // Does not re-clamp progress or redraw. onDraw clamps progress at the next draw.
        this.max = max;
    }

    public void setDefaultCapRoundRadius(float defaultCapRoundRadius) {
        // A value of zero or less makes onDraw fall back to half the view height.
        this.defaultCapRoundRadius = defaultCapRoundRadius;
    }

    private LinearGradient getLinearGradient(float width) {
        // The gradient runs from x 0 to the filled width, so the full start-to-end colour range is
        // visible at any progress.
        return new LinearGradient(0.0f, 0.0f,
                width, 0.0f, mProgressStartColor, mProgressEndColor,
                Shader.TileMode.REPEAT);
    }
}
