/*
 * Multiple-choice dialog that shows SparseArray options as checkbox rows, where each tap toggles a
 * row in or out of the selection. The selection list lives in the adapter: onItemClick reads it,
 * edits it and hands it back before a rebind. The positive button passes that list to its listener
 * without closing the dialog, while the negative button closes the dialog and then calls its own
 * listener. The window is centered at three quarters of the screen width and half the screen
 * height.
 */
package com.draradex.local.afore.three.base.view.widget;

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

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 多选 Dialog
 */
public class MultipleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tvTitle;
    private RelativeLayout layoutLoading;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private MultipleChoiceListAdapter optionAdapter;

    private View mView;

    private OnCheckboxDialogListener dialogListener;
    private View.OnClickListener mOnNegativeListener;

    public MultipleChoiceDialog(Context context, SparseArray<String> options) {
        super(context, R.style.Local_DialogStyle);

        initWidget(context, options);
    }

    private void initWidget(Context context, SparseArray<String> options) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        mView = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);

        ListView lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, options);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            params.width = displayMetrics.widthPixels / 4 * 3;
            // The height is a fixed half of the screen whatever the option count; on a
            // 1920-pixel-tall screen the window is 960 pixels.
            params.height = displayMetrics.heightPixels / 2;

            dialogWindow.setAttributes(params);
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

    public void setNegative(String negative, View.OnClickListener onNegativeListener) {
        // An empty or null label keeps the text from the layout; the listener is stored even when
        // it is null.
        if (!TextUtils.isEmpty(negative)) {
            mTVNegative.setText(negative);
        }
        this.mOnNegativeListener = onNegativeListener;
    }

    public void setPositive(String positive, OnCheckboxDialogListener listener) {
        if (!TextUtils.isEmpty(positive)) {
            mTVPositive.setText(positive);
        }
        this.dialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the adapter's own list, so the edits below change its selection directly.
        List<Integer> indexList = optionAdapter.getSelectIndexs();
        // With no selection yet a new list is started, since the adapter's list may be null.
        if (indexList == null || indexList.size() == 0) {
            indexList = new ArrayList<>();
            indexList.add(position);
        } else {

            boolean isRepeat = false;

            for (int i = 0; i < indexList.size(); i++) {
                if (indexList.get(i) == position) {
                    // remove(int) removes by index, not by value, which is why the loop tracks i.
                    // Example: with [0, 2] selected, tapping row 2 leaves [0], and tapping row 3
                    // then gives [0, 3].
                    indexList.remove(i);
                    isRepeat = true;
                    break;
                }
            }

            if (!isRepeat) {
                indexList.add(position);
            }
        }

        // Set again because a new list may have been created above.
        optionAdapter.setSelectIndexs(indexList);
        optionAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPositive) {
            if (dialogListener != null) {
                // With a listener the dialog stays open and the method returns; the listener gets
                // null if no row was ever tapped.
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
                return;
            }
        }

        // Also reached by a positive tap with no listener, which then does nothing because the id
        // differs.
        if (v.getId() == R.id.tvNegative) {
            dismiss();

            if (mOnNegativeListener != null) {
                // The listener receives the dialog's root view, not the tapped button.
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnCheckboxDialogListener {

        /**
         * 点击确认
         */
        void onPositive(List<Integer> indexList);
    }
}
