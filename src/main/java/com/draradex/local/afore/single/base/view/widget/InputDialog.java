/*
 * Single-value input dialog: the constructor inflates a layout with a title, a text field, a unit
 * label, two buttons and a loading overlay, then centres the window at two thirds of screen width.
 * Callers fill it through the setters and attach their own listeners to both buttons, because
 * neither button dismisses on its own. getValue reads the typed text back with spaces removed.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.afore.single.R;

/**
 * 输入值对话框
 */
public class InputDialog extends Dialog {
    private TextView mTVTitle;
    private EditText mETValue;
    private TextView mTVUnit;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private RelativeLayout mLayoutLoading;

    public InputDialog(Context context) {
        super(context, R.style.Local_DialogStyle);

        // 设置填充
        setView(context);
        // 初始化设置窗口
        initWindow();
    }

    private void setView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, no content is set and every widget field stays null.
        if (inflater == null) return;
        View v = inflater.inflate(R.layout.local_widget_input_dialog, null, false);

        initWidget(v);

        setContentView(v);
    }

    private void initWidget(View v) {
        mTVTitle = v.findViewById(R.id.tvTitle);
        mETValue = v.findViewById(R.id.etValue);
        mTVUnit = v.findViewById(R.id.tvUnit);
        mTVNegative = v.findViewById(R.id.tvNegative);
        mTVPositive = v.findViewById(R.id.tvPositive);
        mLayoutLoading = v.findViewById(R.id.layoutLoading);
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        // Without a window, neither the size nor the cancel flags below are applied.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Worked example: 1080 px gives 1080/3 = 360, times 2 = 720 px.
        lp.width = d.widthPixels / 3 * 2; // 宽度设置为屏幕的2/3
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        // The back key cancels, but touches outside do not.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String strTitle) {
        mTVTitle.setText(strTitle);
    }

    // value
    public String getValue() {
        // Only plain spaces are removed, wherever they appear, e.g. " 1 234 " becomes "1234"; tabs
        // and other whitespace stay.
        return this.mETValue.getText().toString().replace(" ", "");
    }

    public void setValue(String value) {
        this.mETValue.setText(value);
    }

    // unit
    public void setUnit(String strUnit) {
        mTVUnit.setText(strUnit);
    }

    // hint
    public void setInputHint(String strHint) {
        mETValue.setHint(strHint);
    }

    // negative button click listener
    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        // Replaces any earlier listener; the dialog closes on negative only if this listener
        // dismisses it.
        mTVNegative.setOnClickListener(negativeClickListener);
    }

    // positive button click listener
    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        // Same for positive: the value has to be read with getValue and the dialog dismissed by
        // the listener.
        mTVPositive.setOnClickListener(positiveClickListener);
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
