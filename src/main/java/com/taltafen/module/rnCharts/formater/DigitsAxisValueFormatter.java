package com.taltafen.module.rnCharts.formater;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;

/**
 * Y axis labels with the number of decimals JavaScript gives as "digits".
 */
public class DigitsAxisValueFormatter extends DefaultAxisValueFormatter {

    /**
     * The digits count goes to DefaultAxisValueFormatter; for example, 2 shows 12.5 as 12.50.
     */
    public DigitsAxisValueFormatter(int digits) {
        super(digits);
    }
}
