/*
 * Shows a modal list of an Item's options. The user taps one to select it and confirms to pass
 * that OptionRange to a listener. Options with key -1 are left out of the list. A default
 * selection set before the views exist is kept and applied once onCreate has filled the adapter.
 * show sizes the window to three quarters of the screen width and caps a long list at two thirds
 * of the screen height.
 */
package com.draradex.localmode.daqin_b50d.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 单选
 */

public final class SingleChoiceDialog extends Dialog {

    private final Item mItem;

    private TextView mTVItemTitle;

    private RecyclerView lvOptions;
    private SingleChoiceAdapter mAdapter;

    private TextView mTVConfirm;
    private TextView mTVCancel;

    private ISingleChoiceListener mSingleChoiceListener;

    /**
     * Holds a setDefault index that arrives before onCreate has created the adapter; null means
     * none was requested.
     */
    private Integer mPendingDefault;

    public interface ISingleChoiceListener {
        void onConfirm(OptionRange optionRange);
    }

    public SingleChoiceDialog(@NonNull Context context, Item item) {
        super(context, R.style.Local_QAQIN_Dialog);
        mItem = item;
    }

    public void setSingleChoiceListener(ISingleChoiceListener singleChoiceListener) {
        mSingleChoiceListener = singleChoiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_daqin_widget_options_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);

        lvOptions = findViewById(R.id.lvOptions);
        lvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleChoiceAdapter();
        lvOptions.setAdapter(mAdapter);
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        mAdapter.setItemClickListener(mItemClickListener);
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    /**
     * A tap only moves the adapter's selection; nothing is reported until confirm.
     */
    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            mAdapter.setSelect(position);
        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tvConfirm && mSingleChoiceListener != null) {
                // Passes the selected option to the listener without dismissing the dialog. With
                // no listener set, confirm does nothing.
                mSingleChoiceListener.onConfirm(mAdapter.getDatas().get(mAdapter.getSelect()));
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        List<OptionRange> optionRanges = new ArrayList<>();
        // Options with key -1 are skipped, so any selection index refers to this filtered list,
        // not to getOptionRanges.
        for (OptionRange optionRange : mItem.getOptionRanges()) {
            if (optionRange.getKey() == -1) {
                continue;
            }
            optionRanges.add(optionRange);
        }

        mAdapter.setDatas(optionRanges);
        if (mPendingDefault != null) {
            mAdapter.setSelect(mPendingDefault);
        }
    }

    /**
     * Before onCreate the index is only stored; after it, the index is applied right away and the
     * list is refreshed.
     */
    public void setDefault(int def) {
        if (mAdapter == null) {
            mPendingDefault = def;
            return;
        }
        mAdapter.setSelect(def);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, so lvOptions and mAdapter exist before they
        // are used below.
        super.show();
        WindowManager.LayoutParams params;
        Window window = getWindow();
        params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Divides before multiplying, so a 1080-pixel-wide screen gives 1080/4*3 = 810 pixels.
        params.width = metrics.widthPixels / 4 * 3;
        window.setAttributes(params);
        setListHeight(mAdapter.getDatas(), metrics.heightPixels);

    }

    /**
     * More than 10 options fixes the height at two thirds of the screen, for example 2400/3*2 =
     * 1600 pixels. Otherwise the list wraps its rows.
     */
    private void setListHeight(List<OptionRange> optionRanges, int deviceHeight) {
        ViewGroup.LayoutParams layoutParams = lvOptions.getLayoutParams();
        if (optionRanges != null && optionRanges.size() > 10) {
            layoutParams.height = deviceHeight / 3 * 2;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lvOptions.setLayoutParams(layoutParams);
    }
}
