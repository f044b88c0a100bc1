/*
 * A multiple-choice dialog with a ListView of options, a title, an error line, a loading panel and
 * cancel and confirm buttons. Each tap on a row toggles that position in the adapter's
 * selected-index list and redraws the rows. Confirm hands the current list to the positive
 * listener without closing the dialog, while cancel closes it and then calls the negative
 * listener. The window is centred at three-quarters of the screen width and half its height over a
 * dimmed background; back cancels it, but a touch outside does not.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 多选项对话框
 */
public class CheckboxDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View mView;
    private TextView tvTitle;
    private MultipleChoiceListAdapter optionAdapter;
    private TextView tvError;
    private LinearLayout layoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private OnCheckboxDialogListener dialogListener; // 确认监听
    private View.OnClickListener mOnNegativeListener; // 取消监听

    public CheckboxDialog(@NonNull Context context, SparseArray<String> options) {
        this(context, R.style.DialogStyle, options);
    }

    public CheckboxDialog(@NonNull Context context, int themeResId, SparseArray<String> options) {
        super(context, themeResId);
        initWidget(context, options);
    }

    /**
     * 初始化Widget
     *
     * @param context
     */
    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.localmode_widget_option_dialog, null, false);
        // 标题
        tvTitle = mView.findViewById(R.id.tvTitle);
        // 列表
        ListView mLVOptions = mView.findViewById(R.id.lvOptions);
        mLVOptions.setAdapter(optionAdapter = new MultipleChoiceListAdapter(context, options));
        mLVOptions.setOnItemClickListener(this);
        // 错误信息
        tvError = mView.findViewById(R.id.tvError);
        // 加载
        layoutLoading = mView.findViewById(R.id.layoutLoading);
        // 取消
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        // 确认
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width is worked out in integer steps as widthPixels / 4 * 3: a 1080-pixel screen
            // gives 810, and a 1081-pixel screen also gives 810.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 横向：宽度占总宽的0.75
            params.width = displayMetrics.widthPixels / 4 * 3;
            // 纵向：高度占总高的0.5
            params.height = displayMetrics.heightPixels / 2;
            // 设置背景变暗程度
            params.dimAmount = 0.6f;
            // FLAG_DIM_BEHIND is what makes the dimAmount of 0.6 take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置加载布局显示隐藏
     *
     * @param visibility
     */
    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    /**
     * 设置异常信息
     *
     * @param error
     */
    public void setError(String error) {
        // The error line is made visible first, so callers need not call setErrorVisibility before
        // setting the text.
        setErrorVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    /**
     * 设置异常信息布局显示隐藏
     *
     * @param visibility
     */
    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    /**
     * 设置取消按钮
     *
     * @param content  文本
     * @param listener 监听
     */
    public void setNegative(String content, View.OnClickListener listener) {
        // Null or empty text keeps the layout's default label; the listener is replaced either
        // way, including with null.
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
    public void setPositive(String content, OnCheckboxDialogListener listener) {
        if (!TextUtil.isEmpty(content))
            mTVPositive.setText(content);
        dialogListener = listener;
    }

    /**
     * 设置确认按钮文本颜色
     *
     * @param color 文本颜色
     */
    public void setPositiveTextColor(@ColorInt int color) {
        mTVPositive.setTextColor(color);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles this position: if it is already in the selected list it is removed, otherwise it
        // is added. A null or empty list is replaced by a new list holding only this position.
        // With [2, 5] selected, tapping 5 gives [2], and tapping 3 gives [2, 3].
        List<Integer> selectIndexs = optionAdapter.getSelectIndexs();
        if (!TextUtil.isEmpty(selectIndexs)) {
            // 循环判断是否已被选中
            boolean isHas = false;
            for (int i = 0; i < selectIndexs.size(); i++) {
                // The Integer element is unboxed and compared by value, and remove(i) takes the
                // int index i, so it drops the matched slot instead of searching for a value.
                if (selectIndexs.get(i) == position) {
                    // 移除
                    selectIndexs.remove(i);
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                // 添加
                selectIndexs.add(position);
            }
        } else {
            selectIndexs = new ArrayList<>();
            selectIndexs.add(position);
        }
        optionAdapter.setSelectIndexs(selectIndexs);
        // Redraws the rows so their check state matches the updated selection.
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the dialog, so it stays open after the listener returns unless
        // the listener closes it. The return keeps a positive click from reaching the cancel
        // branch.
        if (v.getId() == R.id.tvPositive && dialogListener != null) {
            dialogListener.onPositive(optionAdapter.getSelectIndexs());
            return;
        }
        if (v.getId() == R.id.tvNegative) {
            // The dialog is dismissed before the listener runs, and the listener receives the
            // dialog's root view, not the tapped button.
            dismiss();
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    /**
     * 多选项对话框监听返回接口
     */
    public interface OnCheckboxDialogListener {
        /**
         * 确定
         *
         * @param selectIndexes 选中项目索引集合
         */
        void onPositive(List<Integer> selectIndexes);
    }
}
