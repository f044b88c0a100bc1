/*
 * Turns a report entry's limit, trip and step-result registers into display lines. Each value or
 * time register's hex value is read as unsigned 16-bit, multiplied by its ratio and formatted with
 * a pattern derived from that ratio, and then its unit is appended. An empty register value prints
 * "--" instead of a number. getLimit, getTrip and getStep read their registers without null
 * checks, so those registers must be set before the methods are called.
 */
package com.draradex.local.east_8306.model.bean;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

import java.text.DecimalFormat;

public final class ReportItem {

    /**
     * Printed in place of a number when a register value is empty, with the unit still appended
     * after it.
     */
    private static final String NONE = "--";
    /**
     * Separates the value part from the time part within one line.
     */
    private static final String DIV = " —— ";

    private String title;
    private Register limitValue;
    private String limitValueUnit;
    /**
     * Multiplies the raw register number and also decides the decimal pattern through getPattern.
     */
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
    /**
     * getStep reads this register and maps two specific codes to Success or Fail.
     */
    private Register stepResult;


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

    public String getLimit() {

        String mLimitValue = NONE;
        // Example: the value "0064" is read as 100. With ratio 1 the pattern "0" prints "100";
        // with ratio 0.1 the product is formatted with the ratio-based pattern.
        if (!TextUtils.isEmpty(limitValue.getValue())) {
            String pattern = getPattern(getLimitValueRatio());
            DecimalFormat df1 = StringUtils.getNumberDecimalFormat(pattern);
            mLimitValue = df1.format(HexConversionUtils.hexToDec_U16(limitValue.getValue()) * getLimitValueRatio());
        }
        // The unit is appended even to the "--" placeholder, giving output such as "--V" when the
        // unit is "V".
        mLimitValue += limitValueUnit;

        String mLimitTime = NONE;
        if (!TextUtils.isEmpty(limitTime.getValue())) {
            String pattern = getPattern(getLimitTimeRatio());
            DecimalFormat df1 = StringUtils.getNumberDecimalFormat(pattern);
            mLimitTime = df1.format(HexConversionUtils.hexToDec_U16(limitTime.getValue()) * getLimitTimeRatio());
        }
        mLimitTime += limitTimeUnit;

        return "Limit Value:" + mLimitValue + DIV + mLimitTime;
    }

    public String getTrip() {

        String mTripValue = NONE;
        // Same steps as getLimit, using the trip value register, unit and ratio.
        if (!TextUtils.isEmpty(tripValue.getValue())) {
            String pattern = getPattern(getTripValueRatio());
            DecimalFormat df1 = StringUtils.getNumberDecimalFormat(pattern);
            mTripValue = df1.format(HexConversionUtils.hexToDec_U16(tripValue.getValue()) * getTripValueRatio());
        }
        mTripValue += tripValueUnit;

        String mTripTime = NONE;
        // Same steps again for the trip time register, unit and ratio.
        if (!TextUtils.isEmpty(tripTime.getValue())) {
            String pattern = getPattern(getTripTimeRatio());
            DecimalFormat df1 = StringUtils.getNumberDecimalFormat(pattern);
            mTripTime = df1.format(HexConversionUtils.hexToDec_U16(tripTime.getValue()) * getTripTimeRatio());
        }
        mTripTime += tripTimeUnit;

        return "Trip Value:" + mTripValue + DIV + mTripTime;
    }

    public String getStep() {
        String step = NONE;
        if (!TextUtils.isEmpty(stepResult.getValue())) {
            int value = HexConversionUtils.hexToDec_U16(stepResult.getValue());
            // Only 0xaa and 0x55 are named, so any other non-empty value, such as 0x00, keeps
            // "--".
            if (value == 0xaa) {
                step = "Success";
            } else if (value == 0x55) {
                step = "Fail";
            }
        }
        return "Step Result:" + step;
    }

    private String getPattern(double ratio) {
        // A whole ratio such as 1.0 or 10.0 gives the pattern "0" with no decimals. A fractional
        // ratio such as 0.01 gets its pattern from StringUtils.getNumberDecimalFormat4Keep, based
        // on the ratio.
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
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
