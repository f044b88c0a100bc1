/*
 * A mutable bean pairing a numeric value with a timestamp string; the constructor sets both, and
 * each has a plain getter and setter with no checks on null.
 */
package com.taltafen.module.rnCharts.bean;

public class ChartDataExtra {
    Double mValue;
    String mTimeStamp;

    public ChartDataExtra(Double value, String timeStamp) {
        this.mValue = value;
        this.mTimeStamp = timeStamp;
    }

    public Double getValue() {
        return mValue;
    }

    public void setValue(Double mValue) {
        this.mValue = mValue;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }
}
