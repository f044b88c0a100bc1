/*
 * Modal dialog with a multi-select option list, a title, error text, a loading area and
 * negative/positive buttons. The MultipleChoiceListAdapter holds the selection: tapping a row
 * toggles its position in the adapter's list and redraws. The positive button passes that list to
 * an OnCheckboxDialogListener and leaves the dialog open, so the caller can show loading or an
 * error and dismiss it. The negative button closes the dialog, then calls its listener. The title,
 * error, loading and button setters rely on views inflated in initWidget.
 */
package com.draradex.localmodelibrary2.view.widget;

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

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckboxDialog extends Dialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    // ui
    private View mView;
    private TextView tvTitle;
    private TextView tvError;
    private LinearLayout layoutLoading;

    private TextView mTVNegative;
    private TextView mTVPositive;


    /**
     * On a positive click it receives the adapter's own selection list, not a copy.
     */
    private OnCheckboxDialogListener dialogListener;
    private MultipleChoiceListAdapter optionAdapter;

    public interface OnCheckboxDialogListener {
        void onPositive(List<Integer> selectIndexList);
    }

    /**
     * Called after dismiss with the dialog's root view, not the clicked button.
     */
    private View.OnClickListener mOnNegativeListener;

    public CheckboxDialog(Context context, SparseArray<String> options) {
        super(context, R.style.DialogStyle);
        initWidget(context, options);
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.localmode2_widget_option_dialog, null, false);

        tvTitle = (TextView) mView.findViewById(R.id.tvTitle);

        ListView lvOptions = (ListView) mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, options);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

        tvError = (TextView) mView.findViewById(R.id.tvError);
        layoutLoading = (LinearLayout) mView.findViewById(R.id.layoutLoading);

        mTVNegative = (TextView) mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = (TextView) mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        this.setContentView(mView);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Division comes first: a 1080-pixel-wide screen gives 1080 / 4 * 3 = 810, and a
            // 1920-pixel-high one gives a height of 960.
            params.width = dm.widthPixels / 4 * 3;
            params.height = dm.heightPixels / 2;
            params.dimAmount = 0.6f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        this.setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        this.setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces any current selection with a new, mutable one-element list, so later toggles can
     * change it in place.
     */
    public void setSelectIndex(int selectIndex) {
        if (optionAdapter != null) {
            List<Integer> selectIndexList = new ArrayList<Integer>();
            selectIndexList.add(selectIndex);
            setSelectIndexList(selectIndexList);
        }
    }

    /**
     * Toggles one position: if present it is removed, otherwise appended. With [1, 3], toggling 3
     * gives [1] and toggling 0 gives [1, 0]. The list taken from the adapter is changed in place,
     * so a reference earlier returned by getSelectIndexList changes too.
     */
    public void changeSelectIndex(int selectIndex) {
        if (optionAdapter != null) {
            List<Integer> selectIndexList = optionAdapter.getSelectIndexs();
            if (!TextUtil.isEmpty(selectIndexList)) {
                boolean contain = false;
                for (int i = 0; i < selectIndexList.size(); i++) {
                    // The Integer is unboxed, so values are compared rather than object identity,
                    // and remove(i) takes an int and drops the entry at index i.
                    if (selectIndexList.get(i) == selectIndex) {
                        selectIndexList.remove(i);
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    selectIndexList.add(selectIndex);
                }
            } else {
                // A null or empty selection starts a new list holding only this position.
                selectIndexList = new ArrayList<>();
                selectIndexList.add(selectIndex);
            }
            setSelectIndexList(selectIndexList);
        }
    }

    public void setSelectIndexList(List<Integer> selectIndexList) {
        if (optionAdapter != null) {
            optionAdapter.setSelectIndexs(selectIndexList);
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's live list, or null when no selection has been set.
     */
    public List<Integer> getSelectIndexList() {
        if (optionAdapter != null) {
            return optionAdapter.getSelectIndexs();
        }
        return null;
    }

    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    public void setError(String error) {
        // Setting error text always makes the error view visible as well.
        setErrorVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    public void setNegative(String title, View.OnClickListener onNegativeListener) {
        if (!TextUtil.isEmpty(title)) {
            mTVNegative.setText(title);
        }
        this.mOnNegativeListener = onNegativeListener;
    }

    public void setPositive(String positiveTitle, OnCheckboxDialogListener dialogListener) {
        if (!TextUtil.isEmpty(positiveTitle)) {
            mTVPositive.setText(positiveTitle);
        }
        this.dialogListener = dialogListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        changeSelectIndex(position);
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open after a positive click; closing it is left to the listener.
        if (v.getId() == R.id.tvPositive) {
            if (dialogListener != null) {
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
            }
        }
        if (v.getId() == R.id.tvNegative) {
            this.dismiss();

            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
