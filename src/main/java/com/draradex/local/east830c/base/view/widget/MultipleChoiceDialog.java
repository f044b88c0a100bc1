/*
 * Shows a centered multiple-choice dialog whose options come from a SparseArray rendered by
 * MultipleChoiceListAdapter, reusing the single-choice dialog's layout. The adapter holds the list
 * of selected row indexes; each row tap toggles one entry, and the positive button passes the list
 * to OnCheckboxDialogListener. setNegative and setPositive relabel the buttons and set their
 * callbacks, and can be called any time after construction because the widgets are built in the
 * constructor.
 */
package com.draradex.local.east830c.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.east830c.R;
import com.draradex.local.east_8306.base.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选
 */

public class MultipleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private MultipleChoiceListAdapter optionAdapter;
    /**
     * Positive-button callback; while it is null, tapping the positive button does nothing.
     */
    private OnCheckboxDialogListener dialogListener;
    /**
     * Root view of the dialog, handed to the negative callback in place of the tapped button.
     */
    private View mView;
    private View.OnClickListener mOnNegativeListener;
    private TextView tvTitle;
    private RelativeLayout layoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;

    /**
     * Gets the adapter's current selected indexes; the dialog stays open after this call.
     */
    public interface OnCheckboxDialogListener {
        void onPositive(List<Integer> selectIndexs);
    }

    public MultipleChoiceDialog(Context context, SparseArray<String> optionMap) {
        super(context, R.style.Local_DialogStyle);

        initWidget(context, optionMap);
    }

    private void initWidget(Context context, SparseArray<String> optionMap) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) {
            return;
        }

        // Uses the same layout as the single-choice dialog, so the view ids below are the same
        // ones.
        mView = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);

        ListView lvOptionList = mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, optionMap);
        lvOptionList.setAdapter(optionAdapter);
        lvOptionList.setOnItemClickListener(this);

        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The window spans three quarters of the screen width and half its height, each
            // rounded down by integer division: a 1080 x 1920 screen gives 810 x 960.
            params.width = metrics.widthPixels / 4 * 3;
            params.height = metrics.heightPixels / 2;
            window.setAttributes(params);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void showLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty title keeps the layout's label; the listener replaces any earlier one, and
     * null removes it.
     */
    public void setNegative(String title, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            mTVNegative.setText(title);
        }
        this.mOnNegativeListener = listener;
    }

    public void setPositive(String title, OnCheckboxDialogListener listener) {
        if (!TextUtils.isEmpty(title)) {
            mTVPositive.setText(title);
        }
        this.dialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Toggles row i in the selection: with [2, 5] selected, tapping 5 gives [2] and tapping 3
        // gives [2, 3]; a null or empty selection starts a new list holding just i.
        List<Integer> indexList = optionAdapter.getSelectIndexs();

        if (null == indexList || indexList.size() == 0) {
            indexList = new ArrayList<>();
            indexList.add(i);
        } else {
            boolean isExist = false;
            for (int index = 0; index < indexList.size(); index++) {
                // The stored Integer is unboxed here, so the comparison is by value.
                if (indexList.get(index) == i) {
                    // Removes by loop position rather than by value, deleting only that entry; the
                    // break stops the loop before it walks the shifted list.
                    indexList.remove(index);
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                indexList.add(i);
            }
        }

        optionAdapter.setSelectIndexs(indexList);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // With no positive listener the click falls through to the negative check, which does not
        // match, so nothing happens.
        if (view.getId() == R.id.tvPositive) {
            if (null != dialogListener) {
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
                return;
            }
        }

        if (view.getId() == R.id.tvNegative) {
            // Closes first and notifies afterwards, so the callback runs with the dialog already
            // dismissed.
            this.dismiss();
            if (null != mOnNegativeListener) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
