/*
 * Dialog with one input row per InputItemBean, shown in a RecyclerView through
 * MultipleInputListAdapter. The constructor builds the views, centres the window at three quarters
 * of screen width, and caps the list at two thirds of screen height when there are more than ten
 * items. The positive button hands getValues, the adapter's item list, to OnPositiveListener
 * without closing. The negative button dismisses, then calls its listener with the root view.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;
import com.draradex.local.afore.single.base.view.adapter.MultipleInputListAdapter;

import java.util.List;

/**
 * 输入值对话框
 */
public class MultipleInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Root view, also given to the negative listener in place of the tapped button.
     */
    private View mView;
    private TextView tvTitle;
    private RecyclerView lvItemList;
    private RelativeLayout layoutLoading;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private MultipleInputListAdapter inputListAdapter;
    private OnPositiveListener mOnPositiveListener;
    private View.OnClickListener mOnNegativeListener;

    public MultipleInputDialog(Context context, List<InputItemBean> itemList) {
        super(context, R.style.Local_DialogStyle);

        // 设置填充
        initWidget(context, itemList);
    }

    private void initWidget(Context context, List<InputItemBean> itemList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater there is no content and every field stays null, so getValues then
        // returns null.
        if (inflater == null) return;
        mView = inflater.inflate(R.layout.local_widget_input_multiple_dialog, null, false);

        tvTitle = mView.findViewById(R.id.tvTitle);
        lvItemList = mView.findViewById(R.id.lvItemList);
        // A RecyclerView lays out nothing without a layout manager; this one stacks the rows
        // vertically.
        lvItemList.setLayoutManager(new LinearLayoutManager(context));
        inputListAdapter = new MultipleInputListAdapter(context);
        lvItemList.setAdapter(inputListAdapter);
        // The item list is supplied only after the adapter is attached to the list.
        inputListAdapter.setItemList(itemList);
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
            lp.width = d.widthPixels / 4 * 3; // 宽度设置为屏幕的3/4
            dialogWindow.setAttributes(lp);

            int maxHeight = d.heightPixels;
            // Height follows the item count, e.g. 12 items on a 2400 px screen give 2400/3*2 =
            // 1600 px, while 10 items wrap their content.
            setListHeight(itemList, maxHeight);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void setListHeight(List<InputItemBean> itemList, int maxHeight) {
        ViewGroup.LayoutParams params = lvItemList.getLayoutParams();
        if (itemList != null && itemList.size() > 10) {
            params.height = maxHeight / 3 * 2;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvItemList.setLayoutParams(params);
    }

    public void setTitle(String strTitle) {
        // A null title is shown as an empty one.
        tvTitle.setText(strTitle == null ? "" : strTitle);
    }

    public void showLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setNegative(View.OnClickListener onClickListener) {
        mOnNegativeListener = onClickListener;
    }

    public void setPositive(OnPositiveListener listener) {
        this.mOnPositiveListener = listener;
    }



    public List<InputItemBean> getValues(){
        if(inputListAdapter != null){
            // Returns whatever list the adapter gives, with no copy made here.
            return inputListAdapter.getItemList();
        }else{
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPositive) {
            if(mOnPositiveListener != null){
                // The dialog stays open, so the listener decides when to dismiss.
                mOnPositiveListener.onConfirm(getValues());
            }
        } else {
            if (view.getId() == R.id.tvNegative) {
                dismiss();
                // Runs after dismiss, with the root view in place of the tapped button.
                if (mOnNegativeListener != null) mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnPositiveListener {
        void onConfirm(List<InputItemBean> itemList);
    }
}
