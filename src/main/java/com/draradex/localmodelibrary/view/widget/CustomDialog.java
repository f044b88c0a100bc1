/*
 * A message dialog with cancel and confirm buttons that can swap its button row for a progress bar
 * while work runs. Neither button dismisses the dialog; each only forwards the click, with the
 * dialog's root view, to the listener set through setNegative or setPositive. The window is
 * centred at three-quarters of the screen width, wraps its content height and dims what lies
 * behind it. It ignores back and outside touches, so a listener must call dismiss for it to close.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private View mView;
    private TextView mTVMessage;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private View.OnClickListener mOnNegativeListener;
    private View.OnClickListener mOnPositiveListener;
    private LinearLayout layoutAction;
    private ProgressBar pbLoading;

    public CustomDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initWidget(context);
    }

    /**
     * 初始化Widget
     *
     * @param context
     */
    private void initWidget(Context context) {
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.localmode_widget_dialog, null, false);
        // 消息
        mTVMessage = mView.findViewById(R.id.tvMessage);
        // 确认与取消操作布局
        layoutAction = mView.findViewById(R.id.layoutAction);
        // 取消
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        // 确认
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);
        // 加载
        pbLoading = mView.findViewById(R.id.pbLoading);

        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            // The width uses integer division before multiplying, so 1080 / 4 * 3 gives 810.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // 横向：宽度占总宽的0.75
            params.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            // The height follows the content, so the dialog grows with the length of the message.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private Map<String, Integer> getDisplayMetrics(Context context) {
        if (((Activity) context).getWindow() != null) {
            Map<String, Integer> map = new HashMap<>();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            map.put("width", dm.widthPixels);
            map.put("height", dm.heightPixels);
            return map;
        }
        return null;
    }

    /**
     * 设置消息
     *
     * @param message
     */
    public void setMessage(String message) {
        mTVMessage.setText(message);
    }

    /**
     * 设置取消按钮
     *
     * @param content  文本
     * @param listener 监听
     */
    public void setNegative(String content, View.OnClickListener listener) {
        // Null or empty text keeps the layout's label; the listener is always replaced, so passing
        // null leaves the cancel button with no action.
        if (!TextUtil.isEmpty(content))
            mTVNegative.setText(content);
        mOnNegativeListener = listener;
    }

    /**
     * 设置确认按钮
     *
     * @param content  文本
     * @param listener 监听
     */
    public void setPositive(String content, View.OnClickListener listener) {
        if (!TextUtil.isEmpty(content))
            mTVPositive.setText(content);
        mOnPositiveListener = listener;
    }

    /**
     * 设置确认按钮文本颜色
     *
     * @param color 文本颜色
     */
    public void setPositiveTextColor(@ColorInt int color) {
        mTVPositive.setTextColor(color);
    }

    /**
     * 设置是否处于加载状态
     *
     * @param isLoading true:加载状态 false:操作状态
     */
    public void setLoading(boolean isLoading) {
        // Loading hides the whole action row with GONE so the progress bar takes its place; false
        // restores the buttons and hides the bar.
        if (isLoading) {
            layoutAction.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            layoutAction.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The return stops a positive click from also being tested as a negative one; a click on a
        // button with no listener set does nothing.
        if (v.getId() == R.id.tvPositive && mOnPositiveListener != null) {
            mOnPositiveListener.onClick(mView);
            return;
        }
        if (v.getId() == R.id.tvNegative && mOnNegativeListener != null) {
            mOnNegativeListener.onClick(mView);
        }
    }
}
