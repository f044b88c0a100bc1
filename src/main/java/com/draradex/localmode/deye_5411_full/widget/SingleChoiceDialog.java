/*
 * Dialog for picking one option of an item from a list. onCreate fills a SingleChoiceAdapter with
 * the item's options, leaving out those keyed -1. Taps move the selection and setDefault can
 * preselect one. Confirm hands the selected option to an ISingleChoiceListener, while cancel
 * dismisses.
 */
package com.draradex.localmode.deye_5411_full.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.view.adapter.SingleChoiceAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @define 选择框
 */
public final class SingleChoiceDialog extends Dialog {

    private final BaseItemEntity mItem;

    private TextView mTVItemTitle;
    private SingleChoiceAdapter mAdapter;
    private TextView mTVConfirm;
    private TextView mTVCancel;
    private ISingleChoiceListener mSingleChoiceListener;

    public SingleChoiceDialog(Context context, BaseItemEntity item) {
        super(context, R.style.DeYe5411_Dialog);
        mItem = item;
    }

    public void setSingleChoiceListener(ISingleChoiceListener listener) {
        mSingleChoiceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_dy_5411_widget_options_dialog);

        initWidget();
        initListener();
        initData();
    }

    private void initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle);

        RecyclerView rv = findViewById(R.id.lvOptions);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleChoiceAdapter();
        rv.setAdapter(mAdapter);

        mTVConfirm = findViewById(R.id.tvConfirm);
        mTVCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(mItemClickListener);
        mTVConfirm.setOnClickListener(mClickListener);
        mTVCancel.setOnClickListener(mClickListener);
    }

    /**
     * Because options keyed -1 are dropped, adapter positions can differ from getOptionRanges:
     * keys -1, 0, 1 give adapter rows 0 and 1 for keys 0 and 1.
     */
    private void initData() {
        mTVItemTitle.setText(mItem.getItemTitle());
        List<OptionRangeEntity> options = new ArrayList<>();
        for (OptionRangeEntity datum : mItem.getOptionRanges()) {
            if (datum.getKey() != -1) {          // 未定义选项：无法在Dialog作选择
                options.add(datum);
            }
        }
        mAdapter.setDatas(options);
    }

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A tap only moves the selection; nothing is reported until confirm.
            mAdapter.setSelectPosition(position);
        }
    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvConfirm) {
                if (mSingleChoiceListener != null) {
                    // Passes the option at the current selection to the listener; the dialog stays
                    // open, and dismissing is left to the caller.
                    mSingleChoiceListener.onConfirm(mAdapter.getData(mAdapter.getSelectPosition()));
                }
            } else if (id == R.id.tvCancel) {
                dismiss();
            }
        }
    };

    /**
     * selectIndex is a position in the filtered list, not in getOptionRanges. mAdapter exists only
     * after onCreate, which Dialog runs on the first show, so call this after show.
     */
    public void setDefault(int selectIndex) {
        mAdapter.setSelectPosition(selectIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // Full width minus 60 px per side, with height fitted to content; set after super.show()
        // so that the window exists.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = window.getDecorView();
        decorView.setPadding(60, 0, 60, 0);
        window.setAttributes(params);
    }

    public interface ISingleChoiceListener {
        void onConfirm(OptionRangeEntity value);
    }
}
