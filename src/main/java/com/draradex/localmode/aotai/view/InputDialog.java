/*
 * A modal dialog with a title, one text field, an error line, a loading overlay and two buttons,
 * built once in the constructor from a layout. Callers fill it through the setters. The positive
 * button passes the current text to OnInputDialogListener without closing, so the caller can show
 * setError or the loading layout and dismiss the dialog itself. The negative button closes first
 * and then runs its own listener.
 */
package com.draradex.localmode.aotai.view;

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

import com.draradex.localmode.aotai.R;
import com.draradex.localmodelibrary2.util.TextUtil;

public class InputDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private EditText etValue;
    private TextView tvError;
    private LinearLayout layoutLoading;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private InputDialog.OnInputDialogListener inputDialogListener;
    private View.OnClickListener mOnNegativeListener;

    private View mView;

    public InputDialog(Context context) {
        super(context, R.style.Dialog);
        initWidget(context);
    }

    private void initWidget(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.local_3202_widget_input_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        etValue = mView.findViewById(R.id.etValue);
        tvError = mView.findViewById(R.id.tvError);
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            lp.gravity = Gravity.CENTER;
            // Integer division runs first: a 1080 px wide screen gives 1080 / 4 * 3 = 810 px, and
            // 1081 px also gives 810.
            lp.width = d.widthPixels / 4 * 3;
            dialogWindow.setAttributes(lp);
        }
        // Back closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**设置标题
     * @param title 标题
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setEtValue(String text){
        // Null becomes an empty field rather than being passed to setText.
        text = text == null ? "" : text;
        etValue.setText(text);
    }

    public EditText getEtValue() {
        return etValue;
    }

    /**输入框提示语
     * @param hint 提示语
     */
    public void setInputHint(String hint){
        etValue.setHint(hint);
    }

    /**设置错误提示
     * @param text 提示语
     */
    public void setError(String text){
        // Also shows the error line, which stays visible until setErrorVisibility hides it.
        setErrorVisibility(View.VISIBLE);
        tvError.setText(text);
    }

    public void setErrorVisibility(int visibility){
        tvError.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility){
        layoutLoading.setVisibility(visibility);
    }

    /**设置左侧按钮
     * @param negative 左侧按钮语
     * @param onClickListener 左侧按钮 点击事件
     */
    public void setNegative(String negative,
                            View.OnClickListener onClickListener){
        // An empty label keeps the text from the layout, but the listener is replaced either way,
        // even with null.
        if (!TextUtil.isEmpty(negative)) {
            mTVNegative.setText(negative);
        }
        mOnNegativeListener = onClickListener;
    }

    /**设置右侧按钮
     * @param positive 右侧按钮语
     * @param listener 右侧按钮 点击事件
     */
    public void setPositive(String positive, OnInputDialogListener listener){
        if (!TextUtil.isEmpty(positive)){
            mTVPositive.setText(positive);
        }
        inputDialogListener = listener;
    }



    @Override
    public void onClick(View v) {
        // The positive button never dismisses, and with no listener set a tap does nothing.
        if (v.getId() == R.id.tvPositive && inputDialogListener != null){
            inputDialogListener.onPositive(etValue.getText().toString());
            return;
        }

        if (v.getId() == R.id.tvNegative){
            // Dismisses before calling the listener, which receives the dialog's root view rather
            // than the tapped button.
            dismiss();
            if (mOnNegativeListener != null){
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnInputDialogListener{
        /**点击右侧按钮
         * @param value 输入的文本内容
         */
        void onPositive(String value);
    }
}
