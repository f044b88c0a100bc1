package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Stand-in for Android-PickerView's WheelView (com.bigkoo.pickerview.lib), which no registry
 * serves. One wheel of a picker dialog, here the framework's NumberPicker holding either a range of
 * numbers or a list of texts.
 */
public class WheelView extends NumberPicker {

    /**
     * How the divider lines are drawn; the plain wheel draws the NumberPicker's own dividers.
     */
    public enum DividerType {
        /**
         * Only FILL here; the library also has WRAP.
         */
        FILL
    }

    public WheelView(Context context) {
        super(context);
    }

    /**
     * Shows the numbers from min to max.
     */
    public void setRange(int min, int max) {
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
    }

    /**
     * Shows the texts; the value is the index of the shown text. An empty list shows one blank
     * item.
     */
    public void setItems(String[] items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.length, 1) - 1);
        setDisplayedValues(items.length == 0 ? new String[]{""} : items);
    }
}
