/*
 * Modal dialog that asks for one line of text, with a title, hint, error text, a loading area and
 * negative/positive buttons. The positive button passes the EditText's current text to an
 * OnInputDialogListener and leaves the dialog open. The caller can then validate, show an error or
 * loading, and dismiss it. The negative button dismisses first, then calls its listener. Each
 * setter uses views inflated in initWidget.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;

public class InputDialog extends Dialog implements View.OnClickListener {

    public interface OnInputDialogListener {
        void onPositive(String value);
    }

    // ui
    private View mView;
    private TextView tvTitle;
    private EditText etValue;
    private TextView tvError;
    private LinearLayout layoutLoading;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private View.OnClickListener mOnNegativeListener;
    private OnInputDialogListener inputDialogListener;

    public InputDialog(Context context) {
        // Uses the library's dialog style as the theme.
        this(context, R.style.DialogStyle);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.localmode2_widget_input_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        etValue = mView.findViewById(R.id.etValue);
        tvError = mView.findViewById(R.id.tvError);
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        this.setContentView(mView);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Three quarters of the screen width after integer division, e.g. 1080 pixels gives
            // 810; the height follows the content.
            params.width = dm.widthPixels / 4 * 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        this.setCancelable(true);
        // The back key cancels the dialog, a tap outside does not.
        this.setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEtValue(String value) {
        // Null becomes an empty string, so the field is cleared.
        value = value == null ? "" : value;
        etValue.setText(value);
    }

    public EditText getEtValue() {
        // Hands out the EditText itself, e.g. to change its input type or read the text without
        // the positive button.
        return etValue;
    }

    public void setInputHint(String hint) {
        etValue.setHint(hint);
    }

    public void setError(String error) {
        // Showing error text also makes the error view visible; setErrorVisibility hides it again.
        setErrorVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    public void setNegative(String title, View.OnClickListener listener) {
        // A null or empty title keeps the layout's label, but the listener is replaced either way,
        // and null removes it.
        if (!TextUtil.isEmpty(title)) {
            mTVNegative.setText(title);
        }
        this.mOnNegativeListener = listener;
    }

    public void setPositive(String title, OnInputDialogListener listener) {
        if (!TextUtil.isEmpty(title)) {
            mTVPositive.setText(title);
        }
        this.inputDialogListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPositive) {
            if (inputDialogListener != null) {
                // The text is read at click time and passed as is, empty text included; the dialog
                // is not dismissed here.
                inputDialogListener.onPositive(etValue.getText().toString());
            }
        }
        if (view.getId() == R.id.tvNegative) {
            this.dismiss();

            if (mOnNegativeListener != null) {
                // Receives the dialog's root view rather than the clicked button.
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
