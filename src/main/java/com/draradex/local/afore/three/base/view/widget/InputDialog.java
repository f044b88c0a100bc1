/*
 * Centered text-entry dialog with a title, an input field, a unit label, negative and positive
 * buttons and a loading overlay. The constructor inflates the layout and then sizes the window to
 * two thirds of the screen width. No button has a default handler, so the caller must attach both
 * listeners, including any dismiss.
 */
package com.draradex.local.afore.three.base.view.widget;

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

import com.draradex.local.afore.three.R;

public class InputDialog extends Dialog {

    private TextView mTVTitle;

    private EditText mETValue;
    private TextView mTVUnit;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private RelativeLayout mLayoutLoading;

    public InputDialog(Context context) {
        super(context, R.style.Local_DialogStyle);

        setView(context);

        initWindow();
    }

    private void setView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            // With no inflater no content is set and every view field stays null.
            return;
        }

        View mView = inflater.inflate(R.layout.local_widget_input_dialog, null, false);

        initWidget(mView);

        setContentView(mView);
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
        Window window = this.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // For a 1080-pixel-wide screen: 1080 / 3 = 360, times 2 gives 720.
        params.width = displayMetrics.widthPixels / 3 * 2;

        window.setAttributes(params);

        setCancelable(true);
        // The back key cancels; touches outside the dialog are ignored.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        mTVTitle.setText(title);
    }

    public String getValue() {
        // Removes every plain space anywhere in the text, so "1 000" becomes "1000"; other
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

    public void setNegativeClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; a tap does nothing until one is set.
        mTVNegative.setOnClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        mTVPositive.setOnClickListener(listener);
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
