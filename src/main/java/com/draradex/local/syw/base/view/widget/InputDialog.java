/*
 * A dialog with a title, one text field with a unit label, two buttons and a loading overlay, all
 * set up by the caller. The constructor inflates the layout first and then sizes the window, and
 * every setter only forwards to the inflated views. Neither button has a listener of its own, so a
 * button tap does nothing, and does not close the dialog, unless the caller's listener does so.
 */
package com.draradex.local.syw.base.view.widget;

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

import com.draradex.local.syw.c802.R;

public class InputDialog extends Dialog {
    private EditText mETValue;
    private RelativeLayout mLayoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private TextView mTVTitle;
    private TextView mTVUnit;

    public InputDialog(Context context) {
        super(context, R.style.localmode_syw_c802_Local_DialogStyle);
        setView(context);
        initWindow();
    }

    private void setView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View view = layoutInflater
                .inflate(R.layout.localmode_syw_c802_widget_input_dialog, null, false);
        initWidget(view);
        setContentView(view);
    }

    private void initWidget(View view) {
        mTVTitle = (TextView) view.findViewById(R.id.tvTitle);
        mETValue = (EditText) view.findViewById(R.id.etValue);
        mTVUnit = (TextView) view.findViewById(R.id.tvUnit);
        mTVNegative = (TextView) view.findViewById(R.id.tvNegative);
        mTVPositive = (TextView) view.findViewById(R.id.tvPositive);
        mLayoutLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        // The width is two thirds of the screen, with the division done first, so a screen 1080
        // pixels wide gives 1080 / 3 * 2 = 720 pixels.
        localLayoutParams.width = (getContext().getResources().getDisplayMetrics().widthPixels / 3 * 2);
        window.setAttributes(localLayoutParams);
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside does not.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        mTVTitle.setText(title);
    }

    public String getValue() {
        // Removes every space character, inner ones included, so " 12 5 " gives "125". Other
        // whitespace, such as tabs, is kept.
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

    public void setNegativeClickListener(View.OnClickListener listener) {
        mTVNegative.setOnClickListener(listener);
    }

    /**
     * The listener receives the clicked view, not the dialog, so it needs its own reference to the
     * dialog to call getValue or dismiss.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        mTVPositive.setOnClickListener(listener);
    }

    public void showLoading(boolean show) {
        mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
