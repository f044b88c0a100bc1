/*
 * Shows a centered text-entry dialog with a title, an edit field, a unit label, a loading overlay
 * and two buttons. The constructor inflates the layout and sizes the window; callers then fill in
 * the texts, attach button listeners through the setters and read the entry back with getValue.
 * Neither button has a listener until one is set, so until then the dialog closes only through the
 * back key or the caller's own code.
 */
package com.draradex.local.east830c.base.view.widget;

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

import androidx.annotation.NonNull;

import com.draradex.local.east830c.R;

public class InputDialog extends Dialog {
    private TextView mTVTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private RelativeLayout mLayoutLoading;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.Local_DialogStyle);
        setView(context);
        initWindow();
    }

    /**
     * If the inflater service is missing it returns without setting content, and the widget fields
     * stay null.
     */
    private void setView(@NonNull Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) {
            return;
        }

        View view = inflater.inflate(R.layout.local_widget_input_dialog, null, false);
        initWidget(view);
        setContentView(view);
    }

    private void initWidget(@NonNull View view) {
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
        // Two thirds of the screen width, dividing first: 1080 / 3 * 2 = 720 px.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels / 3 * 2;
        window.setAttributes(layoutParams);

        // The back key closes the dialog; touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        mTVTitle.setText(title);
    }

    public String getValue() {
        // Removes every space character, inner ones included, so "12 5" comes back as "125"; other
        // whitespace such as tabs is kept.
        return mETValue.getText().toString().replace(" ", "");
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
     * Replaces any earlier listener; the listener decides whether the dialog is dismissed.
     */
    public void setNegativeClickListener(View.OnClickListener onNegativeListener) {
        mTVNegative.setOnClickListener(onNegativeListener);
    }

    public void setPositiveClickListener(View.OnClickListener onPositiveListener) {
        mTVPositive.setOnClickListener(onPositiveListener);
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
