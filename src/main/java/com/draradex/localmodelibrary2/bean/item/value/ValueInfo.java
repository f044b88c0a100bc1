/*
 * Describes how an item's value is handled: an interaction type, a parser rule, a scaling ratio, a
 * list of ranges, a unit and display strings. Its fields cross a Parcel in one fixed order, with
 * writeToParcel and the Parcel constructor kept in step. The ranges list can hold Range subclasses
 * such as OptionRange, and each comes back as its own type.
 */
package com.draradex.localmodelibrary2.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.localmodelibrary2.bean.item.range.Range;

import java.util.ArrayList;
import java.util.List;

public class ValueInfo implements Parcelable {
    private int interactionType;
    private int parserRule;
    /**
     * Starts at 1, and getRatio also reports a stored 0 as 1, so a value scaled by the ratio is
     * never multiplied by zero.
     */
    private double ratio = 1;
    private List<Range> ranges = new ArrayList<>();
    private String unit = "";
    /**
     * No default, so this is null until set or read from a Parcel.
     */
    private List<String> viewValues;

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        // Example: after setRatio(0), getRatio returns 1.0, but writeToParcel still writes the raw
        // 0, which a copy read back also reports as 1.0.
        return ratio == 0 ? 1 : ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public void setRanges(List<Range> ranges) {
        // May be given null, as ResourceConsts does for interaction types that have no ranges.
        this.ranges = ranges;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        // Null is stored as the empty string, so a value from this setter is never null; the
        // Parcel constructor assigns without this check.
        this.unit = (unit == null) ? "" : unit;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six fields in a fixed order; the Parcel constructor must read them in exactly this order
        // and with the same types.
        dest.writeInt(this.interactionType);
        dest.writeInt(this.parserRule);
        dest.writeDouble(this.ratio);
        dest.writeList(this.ranges);
        dest.writeString(this.unit);
        dest.writeStringList(this.viewValues);
    }

    public ValueInfo() {
    }

    protected ValueInfo(Parcel in) {
        this.interactionType = in.readInt();
        this.parserRule = in.readInt();
        this.ratio = in.readDouble();
        // Each range is written with its class name, so it comes back as the same range type.
        in.readList(this.ranges, Range.class.getClassLoader());
        this.unit = in.readString();
        // A null viewValues list is written as a null marker and comes back as null, not as an
        // empty list.
        this.viewValues = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ValueInfo> CREATOR = new Parcelable.Creator<ValueInfo>() {
        @Override
        public ValueInfo createFromParcel(Parcel source) {
            return new ValueInfo(source);
        }

        @Override
        public ValueInfo[] newArray(int size) {
            return new ValueInfo[size];
        }
    };
}
