/*
 * Shows a centered dialog listing options, where each tap toggles that option's index in or out of
 * a selection held by the adapter. A positive-button callback receives that selection. The
 * constructor inflates the layout, wires the list and both buttons to this dialog as their
 * listener, and sizes the window. The setters then configure the title, button texts, callbacks
 * and initial selection. On every tap the dialog reads the selection from the adapter, rebuilds it
 * and writes it back.
 */
package com.draradex.local.syw.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.afore.three.base.view.adapter.MultipleChoiceListAdapter;
import com.draradex.local.syw.c802.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private View mView;

    private TextView tvTitle;
    private ListView lvOptions;

    private OnCheckboxDialogListener dialogListener;

    private MultipleChoiceListAdapter optionAdapter;
    private RelativeLayout layoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;

    /**
     * Stored rather than attached to the button, so onClick can dismiss the dialog first and then
     * invoke it with the dialog's root view instead of the clicked button.
     */
    private View.OnClickListener mOnNegativeListener;

    public MultipleChoiceDialog(Context context, SparseArray<String> optionMap) {
        super(context, R.style.localmode_syw_c802_Local_DialogStyle);

        initWidget(context, optionMap);
    }

    private void initWidget(Context context, SparseArray<String> optionMap) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, the method returns before any view is created,
        // leaving the widget fields null and the dialog without content.
        if (layoutInflater == null) {
            return;
        }

        mView = layoutInflater.inflate(R.layout.localmode_syw_c802_widget_individual_dialog, null, false);

        tvTitle = mView.findViewById(R.id.tvTitle);

        lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, optionMap);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Width is three quarters of the screen, with the integer division done first: a
            // 1080-pixel width gives 1080 / 4 = 270, times 3 = 810.
            params.width = metrics.widthPixels / 4 * 3;

            dialogWindow.setAttributes(params);

            // The list height is only adjusted inside this branch, so it keeps its layout height
            // when no window is available.
            setListHeight(optionMap, metrics.heightPixels);
        }

        setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
    }

    private void setListHeight(SparseArray<String> optionMap, int screenHeight) {
        ViewGroup.LayoutParams params = lvOptions.getLayoutParams();
        // More than ten options caps the list at two thirds of the screen height so it scrolls,
        // e.g. 1920 / 3 * 2 = 1280 pixels; ten or fewer, or a null map, lets it wrap its rows.
        if (optionMap != null && optionMap.size() > 10) {
            params.height = screenHeight / 3 * 2;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvOptions.setLayoutParams(params);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void showLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setNegative(String msg, View.OnClickListener listener) {
        // A null or empty label keeps the button text from the layout; the listener is stored
        // either way, so passing null clears it.
        if (!TextUtils.isEmpty(msg)) {
            mTVNegative.setText(msg);
        }

        mOnNegativeListener = listener;
    }

    public void setPositive(String msg, OnCheckboxDialogListener listener) {
        if (!TextUtils.isEmpty(msg)) {
            mTVPositive.setText(msg);
        }

        dialogListener = listener;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        optionAdapter.setSelectIndexs(selectIndexs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Integer> selectIndexs = optionAdapter.getSelectIndexs();
        // With no current selection, a fresh list holding just the tapped position is built.
        // Otherwise the position is removed if present or appended if not, so each tap toggles it.
        // For example, with selection [1, 4], a tap on 4 gives [1] and a tap on 2 gives [1, 4, 2].
        if (selectIndexs == null || selectIndexs.size() == 0) {
            selectIndexs = new ArrayList<>();
            selectIndexs.add(position);

        } else {
            boolean isExisting = false;
            for (int i = 0; i < selectIndexs.size(); i++) {
                // The stored Integer is unboxed because position is a primitive int, so this
                // compares values rather than references.
                if (selectIndexs.get(i) == position) {
                    selectIndexs.remove(i);
                    isExisting = true;
                    break;
                }
            }

            if (!isExisting) {
                selectIndexs.add(position);
            }
        }

        // The list is written back and the adapter refreshed so the toggled row redraws its
        // checked state.
        optionAdapter.setSelectIndexs(selectIndexs);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The positive button does not dismiss the dialog; it only passes the adapter's current
        // selection to the listener, if one is set.
        if (view.getId() == R.id.tvPositive) {
            if (dialogListener != null) {
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
            }
        }

        if (view.getId() == R.id.tvNegative) {
            // The dialog is dismissed before the stored listener runs, and the listener is skipped
            // when none was given.
            dismiss();

            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    /**
     * Receives the indices selected when the positive button is pressed, in the order they were
     * toggled on.
     */
    public interface OnCheckboxDialogListener {
        void onPositive(List<Integer> checkedIndex);
    }
}
