/*
 * Shows a centred dialog listing options from a SparseArray, with a title, an error line, a
 * loading area and two buttons. Tapping a row only moves the adapter's selected index, and nothing
 * is reported until the positive button is pressed. That button passes the index to an
 * OnOptionDialogListener and leaves the dialog open. The negative button closes the dialog and
 * then runs a plain click listener. setDefaultValue marks a row in advance.
 */
package com.draradex.localmode.dy_5407_ble.view;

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

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.adapter.OptionListAdapter;

/**
 * 描述 选项值 Dialog<p>
 */
public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Receives the selected index from the positive button; while it is null, that button does
     * nothing.
     */
    private OnOptionDialogListener optionDialogListener;

    private TextView tvTitle;
    private TextView tvError;
    private LinearLayout layoutLoading;

    /**
     * Holds the current selection, the one piece of state shared by row clicks, setDefaultValue
     * and the positive button.
     */
    private OptionListAdapter optionAdapter;
    private View.OnClickListener mOnNegativeListener;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private View mView;


    public OptionDialog(Context context, SparseArray<String> optionsArray) {
        super(context, R.style.DeYe5407_Dialog);
        // The views and the option list are built in the constructor, so the setters work before
        // show().
        initWidget(context, optionsArray);
    }

    private void initWidget(Context context, SparseArray<String> optionsArray) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.localmode2_widget_option_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        ListView lvOptions = mView.findViewById(R.id.lvOptions);
        // The index later given to onPositive is the list row position stored by onItemClick or
        // setDefaultValue; this class never reads it back from the SparseArray.
        optionAdapter = new OptionListAdapter(context, optionsArray);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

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
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Three quarters of the width and half of the height, in integer math: a 1080 x 2340
            // screen gives 1080 / 4 * 3 = 810 px and 2340 / 2 = 1170 px.
            lp.width = dm.widthPixels / 4 * 3;
            lp.height = dm.heightPixels / 2;
            window.setAttributes(lp);
        }

        // The back key cancels the dialog but a touch outside does not, and neither way calls the
        // negative listener.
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
     * 设置默认值
     */
    public void setDefaultValue(int index) {
        // notifyDataSetChanged redraws the rows so the new mark shows; the index is not checked
        // against the option count here.
        optionAdapter.setSelectIndex(index);
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * 设置Loading
     */
    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    /**
     * 设置错误提示
     */
    public void setError(String error) {
        // Always makes the error line visible before setting its text.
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
     * 设置取消
     */
    public void setNegative(String text, View.OnClickListener listener) {
        // Empty text keeps the existing label, but the listener is replaced even when it is null.
        if (!TextUtil.isEmpty(text)) {
            mTVNegative.setText(text);
        }
        mOnNegativeListener = listener;
    }

    /**
     * 设置确定
     */
    public void setPositive(String text, OnOptionDialogListener listener) {
        if (!TextUtil.isEmpty(text)) {
            mTVPositive.setText(text);
        }
        this.optionDialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected skips the redraw.
        if (optionAdapter.getSelectIndex() != position) {
            optionAdapter.setSelectIndex(position);
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPositive) {
            if (null != optionDialogListener) {
                // Reports the index without dismissing, so the caller can show loading or an error
                // and close the dialog itself.
                optionDialogListener.onPositive(optionAdapter.getSelectIndex());
            }
        } else if (v.getId() == R.id.tvNegative) {
            // Closes first, then passes the dialog's root view, not the clicked button, to the
            // listener.
            dismiss();
            if (null != mOnNegativeListener) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnOptionDialogListener {
        /**
         * 确定
         *
         * @param selectIndex 选择的索引
         */
        void onPositive(int selectIndex);
    }

}
