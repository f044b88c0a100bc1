/*
 * Holds how an item's raw reading is shown: a scale rate and unit, a table of labels keyed by raw
 * code, and a list of allowed value ranges. It also holds a current value string that can change
 * after construction. The builder starts with rate 1, an empty unit and empty collections, and its
 * setters skip anything TextUtil.isEmpty reports as empty. Because of that, those defaults survive
 * empty input.
 */
package com.draradex.sdrlocalmode.model;

import android.util.SparseArray;

import com.draradex.sdrlocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewValue {

    private List<ValueRange> valueRanges;
    private SparseArray<String> optionValues;
    private double rate;
    /**
     * The builder never sets this field, so it stays null until setValue is called.
     */
    private String value;
    private String unit;

    private ViewValue(Builder builder) {
        this.valueRanges = builder.valueRanges;
        this.optionValues = builder.optionValues;
        this.rate = builder.rate;
        this.unit = builder.unit;
    }

    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    /**
     * Gives true if any range has a negative minimum. With the default empty list, the loop does
     * not run and the result is false.
     */
    public boolean isAllowMinus() {
        for (ValueRange valueRange : valueRanges) {
            if (valueRange.getMinValue() < 0) {
                return true;
            }
        }

        return false;
    }

    public SparseArray<String> getOptionValues() {
        return optionValues;
    }

    public double getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static class Builder {
        private List<ValueRange> valueRanges;
        private SparseArray<String> optionValues;
        private double rate;
        private String unit;

        public Builder() {
            this.valueRanges = new ArrayList<>();
            this.optionValues = new SparseArray<>();
            this.rate = 1;
            this.unit = "";
        }

        /**
         * An empty list leaves the default empty list in place instead of replacing it.
         */
        public Builder valueRanges(List<ValueRange> valueRanges) {
            if (!TextUtil.isEmpty(valueRanges)) {
                this.valueRanges = valueRanges;
            }
            return this;
        }

        public Builder optionValues(SparseArray<String> optionValues) {
            if (!TextUtil.isEmpty(optionValues)) {
                this.optionValues = optionValues;
            }
            return this;
        }

        /**
         * Stored without any check, so 0 or a negative rate is kept as given.
         */
        public Builder rate(double rate) {
            this.rate = rate;
            return this;
        }

        public Builder unit(String unit) {
            if (!TextUtil.isEmpty(unit)) {
                this.unit = unit;
            }
            return this;
        }

        public ViewValue build() {
            return new ViewValue(this);
        }
    }
}
