/*
 * Parcelable description of how an item's value is entered and shown: interaction type, parse
 * rule, scale ratio, allowed ranges, unit and cached display strings. ResourceConsts fills it from
 * JSON, and isAllowMinus reads the parse rule to decide whether negative values are valid.
 */
package com.draradex.localmodelibrary.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.constant.TypeConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * 值信息实体类
 */
public class ValueInfo implements Parcelable {
    public static final Creator<ValueInfo> CREATOR = new Creator<ValueInfo>() {
        @Override
        public ValueInfo createFromParcel(Parcel source) {
            return new ValueInfo(source);
        }

        @Override
        public ValueInfo[] newArray(int size) {
            return new ValueInfo[size];
        }
    };

    private int interactionType;    // 交互类型
    private int parserRule;         // 解析数据的方式
    private double ratio = 1.0;     // 比率
    /**
     * Not written to the parcel, so an instance rebuilt from a parcel holds this initial empty
     * list; setRanges may also replace it with null.
     */
    private List<Range> ranges = new ArrayList<>();      // 取值范围
    private String unit = "";             // 单位
    private List<String> viewValues;  // 缓存显示的值

    public ValueInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes: int, int, double, string, then string
     * list.
     */
    protected ValueInfo(Parcel in) {
        interactionType = in.readInt();
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        viewValues = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interactionType);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeString(unit);
        dest.writeStringList(viewValues);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int rule) {
        this.parserRule = rule;
    }

    /**
     * A stored ratio of 0 reads back as 1.0, so setRatio(0) followed by getRatio() gives 1.0,
     * while 0.5 stays 0.5.
     */
    public double getRatio() {
        return ratio == 0 ? 1.0 : ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public void setRanges(List<Range> ranges) {
        this.ranges = ranges;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        // Null is stored as an empty string, and the field starts as one, so getUnit does not
        // return null even after a parcel round trip.
        this.unit = unit == null ? "" : unit;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    /**
     * Only the two signed parse rules, INT16 and INT32, accept negatives; every other rule,
     * including an unset 0, gives false.
     */
    public boolean isAllowMinus() {
        return parserRule == TypeConsts.INT16 || parserRule == TypeConsts.INT32;
    }
}
