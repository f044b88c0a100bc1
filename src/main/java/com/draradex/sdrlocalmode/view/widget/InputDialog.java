/*
 * Centered modal dialog with a title, one text field, an error line, a loading indicator and two
 * buttons. The constructor fully builds the view, and callers configure it afterwards through the
 * setters. The positive button hands the field's current text to OnInputDialogListener and leaves
 * the dialog open, so the caller can show loading or an error and dismiss it later. The negative
 * button dismisses first and then calls its listener.
 */
package com.draradex.sdrlocalmode.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;

public class InputDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mOnNegativeListener;

    private TextView tvTitle;
    /**
     * Declared as TextView but used as the input: it receives the input type and the hint, and its
     * text is read on positive.
     */
    private TextView etValue;
    private TextView tvError;
    private LinearLayout layoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;

    private View mView;

    public interface OnInputDialogListener {
        void onPositive(String value);
    }

    private OnInputDialogListener inputDialogListener;

    public InputDialog(Context context) {
        super(context, R.style.DialogStyle);

        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves every view field null, and the setters below depend on them.
        if (inflater == null) {
            return;
        }

        mView = inflater.inflate(R.layout.sdr_layout_input_dialog, null, false);

        //title
        tvTitle = mView.findViewById(R.id.tvTitle);

        //value
        etValue = mView.findViewById(R.id.tvValue);

        //error tip
        tvError = mView.findViewById(R.id.tvError);

        //loading
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        //negative
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        //positive
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Divides before multiplying, so the width is three quarters rounded down to a
            // multiple of three: 1080 px gives 270 * 3 = 810 px.
            params.width = (metrics.widthPixels / 4) * 3;
            window.setAttributes(params);
        }

        // The back key cancels, but touches outside the dialog are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String value) {
        tvTitle.setText(value);
    }

    public void setInputType(int inputType) {
        etValue.setInputType(inputType);
    }

    public void setInputHint(String hint) {
        etValue.setHint(hint);
    }

    public void setError(String value) {
        setErrorVisibility(View.VISIBLE);
        tvError.setText(value);
    }

    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    /**
     * An empty label keeps the layout's button text, yet the listener is always replaced, even
     * with null.
     */
    public void setNegative(String value, View.OnClickListener listener) {
        if (!TextUtil.isEmpty(value)) {
            mTVNegative.setText(value);
        }

        mOnNegativeListener = listener;
    }

    public void setPositive(String value, OnInputDialogListener listener) {
        if (!TextUtil.isEmpty(value)) {
            mTVPositive.setText(value);
        }

        inputDialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a positive listener the click falls through and does nothing, since the id check
        // below fails.
        if (v.getId() == R.id.tvPositive && inputDialogListener != null) {
            inputDialogListener.onPositive(etValue.getText().toString());
            return;
        }

        if (v.getId() == R.id.tvNegative) {
            dismiss();

            if (mOnNegativeListener != null) {
                // Passes the dialog's root view, not the tapped button.
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
