package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): the settings
 * of an axis, and its range and label values as computed from the chart data.
 */
public abstract class AxisBase {

    /**
     * The label values, mEntryCount of them; mCenteredEntries are the same moved half an
     * interval on, where centred labels are drawn.
     */
    public float[] mEntries = new float[0];
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;
    /**
     * Decimals the label interval needs.
     */
    public int mDecimals;

    private IAxisValueFormatter mAxisValueFormatter;
    private boolean mEnabled = true;
    private boolean mDrawLabels = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;
    private int mGridColor = Color.GRAY;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mCenterAxisLabels;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Label text size in dp.
     */
    public void setTextSize(float size) {
        // Kept as given; MPAndroidChart clamps the size to 6–24 dp and stores it in pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /**
     * About this many labels, at round values.
     */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * With force, exactly count labels spread evenly from the minimum to the maximum.
     */
    public void setLabelCount(int count, boolean force) {
        // The count is not clamped here; MPAndroidChart keeps it between 2 and 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /**
     * The smallest interval between labels.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    /**
     * A fixed minimum instead of the data's.
     */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /**
     * A fixed maximum instead of the data's.
     */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * The minimum follows the data again.
     */
    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /**
     * The maximum follows the data again.
     */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /**
     * The formatter set, or one showing mDecimals decimals.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter != null ? mAxisValueFormatter : new DefaultAxisValueFormatter(mDecimals);
    }

    /**
     * The text of the label at index.
     */
    public String getFormattedLabel(int index) {
        return index >= 0 && index < mEntryCount ? getValueFormatter().getFormattedValue(mEntries[index], this) : "";
    }

    /**
     * Sets the range from the data (unless fixed) and computes the label values.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Float.isNaN(min) || Float.isNaN(max)) {
            min = 0f;
            max = 0f;
        }
        // MPAndroidChart widens a zero range by one on both sides instead.
        if (max - min <= 0f) {
            // an empty range gets one unit on the side that is not fixed
            if (!mCustomAxisMax) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        computeEntries();
    }

    private void computeEntries() {
        int count = Math.max(mLabelCount, 1);
        double range = mAxisMaximum - mAxisMinimum;
        double interval;
        double first;
        int n;
        if (mForceLabels) {
            interval = count > 1 ? range / (count - 1) : range;
            first = mAxisMinimum;
            n = count;
        } else {
            // a round interval: 1, 2 or 5 times a power of ten
            double raw = range / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double residual = raw / magnitude;
            // MPAndroidChart rounds the raw interval to one significant digit instead, so a range
            // of 7 over 6 labels gives an interval of 1 there and 2 here.
            interval = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
            if (mGranularityEnabled && interval < mGranularity) {
                interval = mGranularity;
            }
            first = Math.ceil(mAxisMinimum / interval) * interval;
            n = (int) Math.floor((mAxisMaximum - first) / interval + 1e-6) + 1;
        }
        n = Math.max(n, 0);
        mEntryCount = n;
        mEntries = new float[n];
        mCenteredEntries = new float[n];
        for (int i = 0; i < n; i++) {
            mEntries[i] = (float) (first + i * interval);
            mCenteredEntries[i] = (float) (mEntries[i] + interval / 2);
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }
}
