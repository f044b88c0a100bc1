/*
 * Builds two linked wheels from a Builder with no cancel text and no custom layout, so the bar
 * always shows the platform's Cancel label, while the library's Builder accepts both.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves. A plain dialog with two linked wheels: the first shows the first-level options, the
 * second the options under the first wheel's pick. Each option shows its toString(). Submit gives
 * the picked indexes to the OnOptionsSelectListener (the third is always 0) and dismisses.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView options1Wheel;
    private final WheelView options2Wheel;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, 0, null, null, builder.submitText, builder.cancelColor,
                builder.submitColor, 0, builder.textColorCenter, Color.WHITE, builder.outSideCancelable);
        optionsSelectListener = builder.optionsSelectListener;
        options1Wheel = addWheel(builder.labels[0]);
        options2Wheel = addWheel(builder.labels[1]);
        options1Wheel.setOnValueChangedListener((picker, oldValue, newValue) -> showOptions2(newValue));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        options1Wheel.setItems(texts(options1Items));
        options1Wheel.setValue(0);
        showOptions2(0);
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null) {
            // The view argument is always null here, while the library passes the view that was
            // clicked.
            optionsSelectListener.onOptionsSelect(options1Wheel.getValue(), options2Wheel.getValue(), 0, null);
        }
        dismiss();
    }

    private void showOptions2(int options1) {
        List<T> items = options2Items != null && options1 < options2Items.size() ? options2Items.get(options1) : null;
        options2Wheel.setItems(texts(items));
        options2Wheel.setValue(0);
    }

    private String[] texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts.toArray(new String[0]);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String[] labels = new String[3];
        private String submitText;
        private int cancelColor = DEFAULT_TEXT_COLOR;
        private int submitColor = DEFAULT_TEXT_COLOR;
        private int textColorCenter = DEFAULT_TEXT_COLOR;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /**
         * Texts shown after the first, second and third wheels (there is no third wheel).
         */
        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        // Look only, as in TimePickerView.Builder: these change nothing on the plain wheels.

        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
