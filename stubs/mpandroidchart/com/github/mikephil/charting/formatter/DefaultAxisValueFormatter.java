package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's DefaultAxisValueFormatter (com.github.mikephil.charting.formatter):
 * a label with the given number of decimals and grouped thousands, e.g. 1,234.5 for 1 digit.
 */
public class DefaultAxisValueFormatter implements IAxisValueFormatter {

    protected DecimalFormat mFormat;

    public DefaultAxisValueFormatter(int digits) {
        StringBuilder decimals = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            decimals.append('0');
        }
        mFormat = new DecimalFormat(digits > 0 ? "#,##0." + decimals : "#,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
