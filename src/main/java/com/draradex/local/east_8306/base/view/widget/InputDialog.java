/*
 * Builds a centered text-entry dialog with a title, an input field, a unit label, cancel and
 * confirm buttons, and a loading overlay. The constructor inflates and binds the views first and
 * then sizes the window. The caller fills the texts through the setters and attaches its own
 * button listeners, and it reads the entry back through getValue, so any closing or checking of
 * input is the caller's job.
 */
package com.draradex.local.east_8306.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.east_8306.R;

public class InputDialog extends Dialog {

    private TextView mTVTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private RelativeLayout mLayoutLoading;

    /**
     * setView has to run before any setter is called, because it is what assigns the view fields.
     */
    public InputDialog(Context context) {
        super(context, R.style.Local_DialogStyle);
        setView(context);
        initWindow();
    }

    /**
     * If no LayoutInflater is available this returns without binding views or setting content.
     */
    private void setView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.local_widget_input_dialog, null, false);
        initWidget(view);
        setContentView(view);
    }

    private void initWidget(View view) {
        mTVTitle = view.findViewById(R.id.tvTitle);
        mETValue = view.findViewById(R.id.etValue);
        mTVUnit = view.findViewById(R.id.tvUnit);
        mTVNegative = view.findViewById(R.id.tvNegative);
        mTVPositive = view.findViewById(R.id.tvPositive);
        mLayoutLoading = view.findViewById(R.id.layoutLoading);
    }

    private void initWindow() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Two thirds of the screen width, with the division done first, e.g. 1080 / 3 * 2 = 720
        // pixels.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels / 3 * 2;
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        mTVTitle.setText(title);
    }

    /**
     * Removes every space character but no other whitespace, so " 12 3 " comes back as "123",
     * while tabs and newlines are kept.
     */
    public String getValue() {
        String value = mETValue.getText().toString();
        return value.replace(" ", "");
    }

    public void setValue(String value) {
        mETValue.setText(value);
    }

    public void setUnit(String unit) {
        mTVUnit.setText(unit);
    }

    public void setInputHint(String hint) {
        mETValue.setHint(hint);
    }

    /**
     * Neither button has a listener until one is set here, so a button does nothing on its own,
     * not even dismiss. Each call replaces the earlier listener.
     */
    public void setNegativeClickListener(View.OnClickListener l) {
        mTVNegative.setOnClickListener(l);
    }

    public void setPositiveClickListener(View.OnClickListener l) {
        mTVPositive.setOnClickListener(l);
    }

    public void showLoading(boolean isLoading) {
        mLayoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
