/*
 * Dialog that lists an item's options and passes the chosen one to a listener. Options whose key
 * is -1 are filtered out before they reach the adapter. Tapping a row only moves the adapter's
 * selection, and confirm hands the option at the selected position to ISingleChoiceListener.
 * Cancel dismisses the dialog; confirm does not dismiss it on its own.
 */
package com.draradex.localControl.invt_ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.OptionRangeEntity;
import com.draradex.localControl.invt_ble.view.adapter.SingleChoiceAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹框
 */
public final class SingleChoiceDialog extends Dialog {

    private final BaseItemEntity mItem;

    /**
     * When null, the confirm button does nothing.
     */
    private ISingleChoiceListener mSingleChoiceListener;

    private TextView mTVItemTitle;
    private SingleChoiceAdapter mAdapter;
    private TextView mTVConfirm;
    private TextView mTVCancel;

    public SingleChoiceDialog(Context context, BaseItemEntity item) {
        super(context, R.style.Dialog_Default);
        mItem = item;
    }

    /**
     * Receives the option that was selected when confirm was pressed.
     */
    public interface ISingleChoiceListener {
        void onConfirm(OptionRangeEntity option);
    }

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only moves the highlight; the listener is not told until confirm is pressed.
            mAdapter.setSelectPosition(position);
        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tvConfirm
                    && mSingleChoiceListener != null) {
                // The position indexes the filtered list held by the adapter, not the item's full
                // option list.
                mSingleChoiceListener.onConfirm(mAdapter.getData(mAdapter.getSelectPosition()));
            } else if (vId == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    public void setSingleChoiceListener(ISingleChoiceListener listener) {
        this.mSingleChoiceListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widgets are looked up after the layout is set, and listeners and data are applied only
        // after every widget exists.
        setContentView(R.layout.local_invt_ble_widget_options_dialog);
        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);
        RecyclerView lvOptions = findViewById(R.id.lvOptions);
        lvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleChoiceAdapter();
        lvOptions.setAdapter(mAdapter);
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
        //过滤掉key为-1的选项，不显示
        List<OptionRangeEntity> validOptionRanges = new ArrayList<>();
        // getOptionRanges must not be null, or the loop throws.
        for (OptionRangeEntity option : mItem.getOptionRanges()) {
            // For example, options with keys 0, -1 and 2 give an adapter with two rows, keys 0 and
            // 2 at positions 0 and 1.
            if (option.getKey() != -1) {
                validOptionRanges.add(option);
            }
        }
        mAdapter.setDatas(validOptionRanges);
    }

    @Override
    public void show() {
        super.show();

        // Uses the same sizing as InputDialog: full width, content height, and 150 px of padding
        // on each side.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(150, 0, 150, 0);
        dialogWindow.setAttributes(layoutParams);
    }
}
