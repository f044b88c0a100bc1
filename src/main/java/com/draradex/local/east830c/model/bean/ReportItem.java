/*
 * Holds the registers of one report entry (limit value, limit time, trip value, trip time and step
 * result), each numeric one paired with a display unit and a scale ratio, and turns them into
 * labelled strings. Each numeric formatter reads its register's hex value as an unsigned 16-bit
 * number, multiplies it by the ratio and formats the product with a pattern chosen by getPattern.
 * An empty register value shows as "--". Each formatter dereferences its register without a check,
 * so every register must be set before its formatter is called. Ratios left unset stay 0.0, which
 * scales every reading to zero.
 */
package com.draradex.local.east830c.model.bean;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

public final class ReportItem {
    private String title;

    private Register limitValue;
    private String limitValueUnit;
    private double limitValueRatio;
    private Register limitTime;
    private String limitTimeUnit;
    private double limitTimeRatio;
    private Register tripValue;
    private String tripValueUnit;
    private double tripValueRatio;
    private Register tripTime;
    private String tripTimeUnit;
    private double tripTimeRatio;
    private Register stepResult;

    /**
     * Placeholder shown when a register holds no value, followed by the unit as usual.
     */
    private final static String NONE = "--";
    private final static String DIV = " —— ";


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Register getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(Register limitValue) {
        this.limitValue = limitValue;
    }

    public String getLimitValueUnit() {
        return limitValueUnit;
    }

    public void setLimitValueUnit(String limitValueUnit) {
        this.limitValueUnit = limitValueUnit;
    }

    public double getLimitValueRatio() {
        return limitValueRatio;
    }

    public void setLimitValueRatio(double limitValueRatio) {
        this.limitValueRatio = limitValueRatio;
    }

    public Register getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Register limitTime) {
        this.limitTime = limitTime;
    }

    public String getLimitTimeUnit() {
        return limitTimeUnit;
    }

    public void setLimitTimeUnit(String limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    public double getLimitTimeRatio() {
        return limitTimeRatio;
    }

    public void setLimitTimeRatio(double limitTimeRatio) {
        this.limitTimeRatio = limitTimeRatio;
    }

    /**
     * For example, value "0064" with ratio 1.0 gives 100 × 1.0 = 100 and pattern "0", so unit "V"
     * yields "Limit Value:100V".
     */
    public String getLimitV() {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(limitValue.getValue())) {
            builder.append(NONE);
        } else {
            int v = HexConversionUtils.hexToDec_U16(limitValue.getValue());
            double vResult = v * getLimitValueRatio();
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(getLimitValueRatio())).format(vResult));
        }
        // The unit is appended in both branches, so an empty register reads as "--" plus the unit;
        // a null unit is appended as the text "null" by StringBuilder.
        builder.append(limitValueUnit);
        return "Limit Value:" + builder.toString();
    }

    /**
     * Same steps as getLimitV, applied to the limit time register, its ratio and its unit.
     */
    public String getLimitT() {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(limitTime.getValue())) {
            builder.append(NONE);
        } else {
            int t = HexConversionUtils.hexToDec_U16(limitTime.getValue());
            double tResult = t * getLimitTimeRatio();
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(getLimitTimeRatio())).format(tResult));
        }
        builder.append(limitTimeUnit);
        return "Limit Time:" + builder.toString();
    }

    /**
     * Same steps as getLimitV, applied to the trip value register, its ratio and its unit.
     */
    public String getTripV() {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(tripValue.getValue())) {
            builder.append(NONE);
        } else {
            int v = HexConversionUtils.hexToDec_U16(tripValue.getValue());
            double vResult = v * getTripValueRatio();
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(getTripValueRatio())).format(vResult));
        }
        builder.append(tripValueUnit);
        return "Trip Value:" + builder.toString();
    }

    /**
     * Same steps as getLimitV, applied to the trip time register, its ratio and its unit.
     */
    public String getTripT() {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(tripTime.getValue())) {
            builder.append(NONE);
        } else {
            int t = HexConversionUtils.hexToDec_U16(tripTime.getValue());
            double tResult = t * getTripTimeRatio();
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(getTripTimeRatio())).format(tResult));
        }
        builder.append(tripTimeUnit);
        return "Trip Time:" + builder.toString();
    }

    /**
     * Only 0xAA (for example "00AA", which is 170) maps to "Success" and only 0x55 maps to "Fail";
     * any other value, or an empty one, leaves "--". No unit or ratio applies here.
     */
    public String getStep() {
        String result = "--";
        if (!TextUtils.isEmpty(stepResult.getValue())) {
            int v = HexConversionUtils.hexToDec_U16(stepResult.getValue());
            if (v == 0xAA) {
                result = "Success";
            } else if (v == 0x55) {
                result = "Fail";
            }
        }
        return "Step Result:" + result;
    }

    /**
     * A ratio with no fractional part, such as 1.0 or 2.0 (each equal to Math.rint of itself),
     * gets pattern "0" with no decimals. A fractional ratio such as 0.5 takes its pattern from the
     * utility, so the decimals shown follow the ratio.
     */
    private String getPattern(double ratio) {
        if (ratio == Math.rint(ratio)) {
            return "0";
        } else {
            return StringUtils.getNumberDecimalFormat4Keep(ratio);
        }
    }

    public Register getTripValue() {
        return tripValue;
    }

    public void setTripValue(Register tripValue) {
        this.tripValue = tripValue;
    }

    public String getTripValueUnit() {
        return tripValueUnit;
    }

    public void setTripValueUnit(String tripValueUnit) {
        this.tripValueUnit = tripValueUnit;
    }

    public double getTripValueRatio() {
        return tripValueRatio;
    }

    public void setTripValueRatio(double tripValueRatio) {
        this.tripValueRatio = tripValueRatio;
    }

    public Register getTripTime() {
        return tripTime;
    }

    public void setTripTime(Register tripTime) {
        this.tripTime = tripTime;
    }

    public String getTripTimeUnit() {
        return tripTimeUnit;
    }

    public void setTripTimeUnit(String tripTimeUnit) {
        this.tripTimeUnit = tripTimeUnit;
    }

    public double getTripTimeRatio() {
        return tripTimeRatio;
    }

    public void setTripTimeRatio(double tripTimeRatio) {
        this.tripTimeRatio = tripTimeRatio;
    }

    public Register getStepResult() {
        return stepResult;
    }

    public void setStepResult(Register stepResult) {
        this.stepResult = stepResult;
    }
}
