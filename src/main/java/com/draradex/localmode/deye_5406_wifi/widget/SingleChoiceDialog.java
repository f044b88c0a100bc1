/*
 * A dialog for choosing one of an item's options. Options whose key is -1 are left out of the
 * list. Tapping a row only moves the adapter's selection. Confirm passes the selected option to
 * the ISingleChoiceListener, and Cancel dismisses the dialog. Confirm does not dismiss, so closing
 * the dialog after a choice is up to the caller.
 */
package com.draradex.localmode.deye_5406_wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SingleChoiceDialog extends Dialog {

    private final BaseItemEntity mItem;

    private TextView mTVItemTitle;
    private SingleChoiceAdapter mAdapter;
    private TextView mTVConfirm, mTVCancel;

    public SingleChoiceDialog(Context context, BaseItemEntity item) {
        super(context, R.style.DeYe5406_Dialog_Default);

        mItem = item;
    }

    /**
     * Without a listener, Confirm does nothing.
     */
    private ISingleChoiceListener mSingleChoiceListener;

    public void setSingleChoiceListener(ISingleChoiceListener singleChoiceListener) {
        mSingleChoiceListener = singleChoiceListener;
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

        RecyclerView lvOptions = findViewById(R.id.lvOptions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lvOptions.setLayoutManager(linearLayoutManager);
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

    /**
     * Only marks the row as selected; nothing is reported until Confirm.
     */
    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            mAdapter.setSelectPosition(position);
        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvConfirm) {
                if (mSingleChoiceListener != null) {
                    // The position indexes the filtered list, so the option passed on is never one
                    // keyed -1.
                    mSingleChoiceListener.onConfirm(mAdapter.getData(mAdapter.getSelectPosition()));
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());

        // options keyed -1 are left out of the choice list
        List<OptionRangeEntity> options = new ArrayList<>();
        for (OptionRangeEntity option : mItem.getOptionRanges()) {
            if (option.getKey() != -1) {
                options.add(option);
            }
        }
        // Adapter positions count only the options that were kept. If the keys are -1, 0 and 1,
        // position 0 is the option keyed 0.
        mAdapter.setDatas(options);
    }

    /**
     * Uses the adapter, which is created in onCreate, so this must be called after the dialog has
     * been created, for example after show(). The position counts the filtered list.
     */
    public void setDefault(int position) {
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After showing, the window is made as wide as its parent, with 60 px of padding on each side,
     * and as tall as its content.
     */
    @Override
    public void show() {
        super.show();

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
        dialogWindow.setAttributes(params);
    }

    /**
     * Receives the option selected when Confirm is pressed.
     */
    public interface ISingleChoiceListener {
        void onConfirm(OptionRangeEntity option);
    }

}
