/*
 * Shows a centred modal dialog with a title, one text field, an error line, a loading area and two
 * buttons. Callers set it up through the setters after construction, then react through two
 * callbacks. The positive button passes the current field text to an OnInputDialogListener and
 * leaves the dialog open. The negative button closes the dialog and then runs a plain click
 * listener. Error and loading visibility are left for the caller to switch, for example while a
 * value is being sent.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmodelibrary2.util.TextUtil;

/**
 * 描述 输入框弹框 <p>
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mOnNegativeListener;
    private TextView tvTitle;
    private EditText etValue;
    private TextView tvError;
    private LinearLayout layoutLoading;
    private TextView mTVPositive;
    private TextView mTVNegative;
    private View mView;
    private OnInputDialogListener inputDialogListener;

    public InputDialog(Context context) {
        // The constructor inflates and wires every view at once, so the setters can be called
        // before show().
        super(context, R.style.DeYe5407_Dialog);
        initWidget(context);
    }

    /**
     * 初始化界面控件
     */
    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Inflated with a null parent because setContentView makes the dialog window the parent.
        mView = inflater.inflate(R.layout.local_deye_5407_widget_input_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        etValue = mView.findViewById(R.id.etValue);
        tvError = mView.findViewById(R.id.tvError);
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width is three quarters of the screen, dividing before multiplying in integer math:
            // 1080 px gives 1080 / 4 = 270, then times 3 = 810 px.
            lp.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            window.setAttributes(lp);
        }
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置输入值
     */
    public void setEtValue(String value) {
        // Null becomes an empty string, so the field is cleared rather than given null text.
        value = value == null ? "" : value;
        etValue.setText(value);
    }

    /**
     * 获取输入框
     */
    public EditText getEtValue() {
        return etValue;
    }

    /**
     * 设置输入框提示
     */
    public void setInputHint(String hint) {
        etValue.setHint(hint);
    }

    /**
     * 设置错误提示
     */
    public void setError(String error) {
        // The error line is made visible first, so any call shows it;
        // setErrorVisibility(View.GONE) hides it again.
        setErrorVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    /**
     * 设置错误提示是否显示
     */
    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    /**
     * 设置Loading
     */
    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }


    /**
     * 设置取消
     */
    public void setNegative(String text, View.OnClickListener listener) {
        // Empty text keeps the button's existing label, but the listener is replaced either way,
        // so passing null removes an earlier one.
        if (!TextUtil.isEmpty(text)){
            mTVNegative.setText(text);
        }
        mOnNegativeListener = listener;
    }

    /**
     * 设置确定
     */
    public void setPositive(String text, OnInputDialogListener listener) {
        if (!TextUtil.isEmpty(text)){
            mTVPositive.setText(text);
        }
        this.inputDialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open, so the listener decides when to dismiss, for example after
        // checking the value or calling setError.
        if (v.getId() == R.id.tvPositive) {
            if (null != inputDialogListener) {
                inputDialogListener.onPositive(etValue.getText().toString());
            }
        } else if (v.getId() == R.id.tvNegative) {
            // Dismisses before notifying, and the listener receives the dialog's root view rather
            // than the clicked button.
            dismiss();
            if (null != mOnNegativeListener) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    /**
     * Callback for the positive button, given the field's text at the moment of the click.
     */
    public interface OnInputDialogListener {
        /**
         * 确定
         *
         * @param value 输入框输入的值
         */
        void onPositive(String value);
    }

}
