package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
 * serves. A plain dialog with one wheel per field its Type shows (year, month, day, hours,
 * minutes, seconds), opening on the Builder's date (default now). returnData() builds the Date
 * from the wheels (fields not shown keep the opening date's value, milliseconds are 0), gives it
 * to the OnTimeSelectListener and then dismisses; a caller's own layout closes the picker through
 * returnData() alone.
 */
public class TimePickerView extends BasePickerView {

    /**
     * Which wheels are shown.
     */
    public enum Type {
        ALL(true, true, true, true, true, true),
        YEAR_MONTH_DAY(true, true, true, false, false, false),
        HOURS_MINS(false, false, false, true, true, false),
        YEAR_MONTH_DAY_HOUR_MIN(true, true, true, true, true, false);

        private final boolean[] shown;

        Type(boolean... shown) {
            this.shown = shown;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * One wheel per field of FIELDS, null where the Type hides the field.
     */
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.cancelText,
                builder.submitText, builder.cancelColor, builder.submitColor, builder.contentSize,
                builder.textColorCenter, builder.bgColor, builder.outSideCancelable);
        timeSelectListener = builder.timeSelectListener;
        if (builder.date != null) {
            calendar.setTime(builder.date.getTime());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type.shown[i]) {
                wheels[i] = addWheel(builder.labels[i]);
                wheels[i].setWrapSelectorWheel(builder.cyclic);
            }
        }
        setRanges();
        showCalendar();
        for (int i = 0; i < 2; i++) {
            if (wheels[i] != null) {
                // the number of days follows the year and the month
                wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                    readWheels();
                    setRanges();
                });
            }
        }
    }

    /**
     * Moves the wheels to the given date.
     */
    public void setDate(Calendar date) {
        calendar.setTime(date.getTime());
        setRanges();
        showCalendar();
    }

    @Override
    public void returnData() {
        readWheels();
        calendar.set(Calendar.MILLISECOND, 0);
        if (timeSelectListener != null) {
            // The view is null here; the library passes the clicked Submit view.
            timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
        dismiss();
    }

    private void setRanges() {
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12},
                {1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setRange(ranges[i][0], ranges[i][1]);
            }
        }
    }

    private void showCalendar() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    /**
     * Copies the shown wheels into the calendar; the day is kept within the picked month.
     */
    private void readWheels() {
        int day = wheels[2] != null ? wheels[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                calendar.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Type type = Type.ALL;
        private String[] labels = new String[6];
        private Calendar date;
        private int layoutRes;
        private CustomListener customListener;
        private String cancelText;
        private String submitText;
        private int cancelColor = DEFAULT_TEXT_COLOR;
        private int submitColor = DEFAULT_TEXT_COLOR;
        private int contentSize;
        private int textColorCenter = DEFAULT_TEXT_COLOR;
        private int bgColor = Color.WHITE;
        private boolean outSideCancelable = true;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Texts shown after the year, month, day, hours, minutes and seconds wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String minutes,
                                String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Shows the caller's layout above the wheels instead of the Cancel/Submit bar.
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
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

        /**
         * Wheel text size in sp.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * Whether a touch outside the picker closes it.
         */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Whether the wheels wrap around.
         */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        // Look only: the plain wheels have one text colour, their own dividers and spacing, show
        // each label once beside its wheel and always open as a dialog, so these change nothing.

        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
