/*
 * A dialog that lists an item's option ranges as single-choice rows, leaving out any option whose
 * key is -1. Tapping a row moves the adapter's selection; Confirm passes the selected option to
 * the listener and does not dismiss, while Cancel does. The adapter is created in onCreate, which
 * runs when the dialog is created or shown, so setDefault must be called after that. Positions
 * always index the filtered list, not the item's full option list.
 */
package com.draradex.localmode.deye_5406_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SingleChoiceDialog extends Dialog {

    private final BaseItemEntity mItem;
    private TextView mTVItemTitle;
    private SingleChoiceAdapter mAdapter;
    private TextView mTVConfirm;
    private TextView mTVCancel;
    private ISingleChoiceListener mSingleChoiceListener;

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            mAdapter.setSelectPosition(position);
        }
    };

    private final View.OnClickListener mClickListener = v -> {
        int vId = v.getId();
        if (vId == R.id.tvConfirm) {
            if (mSingleChoiceListener != null) {
                // The position refers to the filtered list; with option keys [-1, 0, 1] the rows
                // are [0, 1], so position 0 is key 0.
                mSingleChoiceListener.onConfirm(mAdapter.getData(mAdapter.getSelectPosition()));
            }
        } else if (vId == R.id.tvCancel) {
            dismiss();
        }
    };

    public SingleChoiceDialog(@NonNull Context context, @NonNull BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);
        this.mItem = item;
    }

    public void setSingleChoiceListener(ISingleChoiceListener singleChoiceListener) {
        this.mSingleChoiceListener = singleChoiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_deye_5406_widget_options_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        RecyclerView rvOptions = findViewById(R.id.lvOptions);
        rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleChoiceAdapter();
        rvOptions.setAdapter(mAdapter);
        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(mItemClickListener);
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        List<OptionRangeEntity> options = new ArrayList<>();
        // Options with key -1 are not offered as choices; all other options keep their order.
        for (OptionRangeEntity option : mItem.getOptionRanges()) {
            if (option.getKey() != -1) {
                options.add(option);
            }
        }
        mAdapter.setDatas(options);
    }

    /**
     * The index refers to the filtered list, as on Confirm; notifyDataSetChanged redraws all rows
     * so the new selection shows.
     */
    public void setDefault(int index) {
        mAdapter.setSelectPosition(index);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The side padding is 60 px, narrower than the 150 px used by InputDialog, so this dialog
        // is wider.
        window.getDecorView().setPadding(60, 0, 60, 0);
        window.setAttributes(lp);
    }

    /**
     * Receives the option that was selected when Confirm was tapped.
     */
    public interface ISingleChoiceListener {
        void onConfirm(OptionRangeEntity option);
    }
}
