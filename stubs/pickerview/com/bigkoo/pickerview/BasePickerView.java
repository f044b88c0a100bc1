package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * Stand-in for the dialog part shared by Android-PickerView's pickers (com.bigkoo.pickerview),
 * which no registry serves. A plain Dialog: on top either a Cancel/Submit bar or the caller's own
 * layout (given to its CustomListener), below it a row of wheels. Submit calls returnData(),
 * Cancel calls dismiss().
 */
public abstract class BasePickerView {

    /**
     * Receives the view inflated from the caller's own layout, to find its buttons.
     */
    public interface CustomListener {
        void customLayout(View v);
    }

    protected final Context context;
    protected final Dialog dialog;
    /**
     * The row the subclass adds its wheels and labels to.
     */
    protected final LinearLayout wheelsLayout;
    private final int contentSize;
    private final int textColorCenter;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             String cancelText, String submitText, int cancelColor, int submitColor,
                             int contentSize, int textColorCenter, int bgColor, boolean outSideCancelable) {
        this.context = context;
        this.contentSize = contentSize;
        this.textColorCenter = textColorCenter;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            Button cancel = new Button(context);
            cancel.setText(cancelText != null ? cancelText : context.getString(android.R.string.cancel));
            cancel.setTextColor(cancelColor);
            cancel.setOnClickListener(v -> dismiss());
            Button submit = new Button(context);
            submit.setText(submitText != null ? submitText : context.getString(android.R.string.ok));
            submit.setTextColor(submitColor);
            submit.setOnClickListener(v -> returnData());
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
        }
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /**
     * Adds a wheel and, when the label is not empty, the label after it.
     */
    protected WheelView addWheel(String label) {
        WheelView wheel = new WheelView(context);
        if (contentSize > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheel.setTextColor(textColorCenter);
        wheelsLayout.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(textColorCenter);
            wheelsLayout.addView(labelView);
        }
        return wheel;
    }

    /**
     * Hands the picked values to the listener and closes the picker.
     */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    static final int DEFAULT_TEXT_COLOR = Color.BLACK;
}
