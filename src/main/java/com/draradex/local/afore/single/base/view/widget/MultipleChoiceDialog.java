/*
 * Multi-choice list dialog built on the same layout as the single-choice one, with a
 * MultipleChoiceListAdapter holding a list of selected indices. Each item tap toggles that
 * position in the list and hands the list back to the adapter. The positive button passes the
 * current list to OnCheckboxDialogListener without closing, and the negative button dismisses and
 * then calls its own listener. Button texts and listeners come from setNegative and setPositive,
 * and setSelectIndexs seeds the selection.
 */
package com.draradex.local.afore.single.base.view.widget;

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

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表对话框(复选)
 */
public class MultipleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Inflated root view, also passed as the View argument to the negative listener.
     */
    private View mView;
    private RelativeLayout layoutLoading;
    private TextView tvTitle;
    private ListView lvOptions;
    private MultipleChoiceListAdapter optionAdapter;
    private TextView mTVNegative;
    private TextView mTVPositive;

    private OnCheckboxDialogListener dialogListener;
    /**
     * Called after dismiss, with mView rather than the tapped button.
     */
    private View.OnClickListener mOnNegativeListener;

    public MultipleChoiceDialog(Context context, SparseArray<String> options) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, options);

    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        // Reuses the single-choice dialog's layout, so the same view ids are looked up.
        mView = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);

        tvTitle = mView.findViewById(R.id.tvTitle);
        lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, options);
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
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
            // Worked example: 1440 px gives 1440/4 = 360, times 3 = 1080 px.
            lp.width = d.widthPixels / 4 * 3; // 宽度设置为屏幕的3/4
            dialogWindow.setAttributes(lp);

            int maxHeight = d.heightPixels;
            setListHeight(options, maxHeight);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void setListHeight(SparseArray<String> options, int maxHeight) {
        ViewGroup.LayoutParams params = lvOptions.getLayoutParams();
        // Same rule as the single-choice dialog: more than ten options gives heightPixels/3*2,
        // e.g. 2400 px gives 1600 px; otherwise the list wraps its content.
        if (options != null && options.size() > 10) {
            params.height = maxHeight / 3 * 2;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvOptions.setLayoutParams(params);
    }

    public void setTitle(String strTitle) {
        tvTitle.setText(strTitle);
    }

    public void showLoading(boolean isShow) {
        layoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setNegative(String text, View.OnClickListener onClickListener) {
        // An empty or null text keeps the layout's label, but the listener is always replaced,
        // even with null.
        if (!TextUtils.isEmpty(text)) mTVNegative.setText(text);
        mOnNegativeListener = onClickListener;
    }

    public void setPositive(String text, OnCheckboxDialogListener listener) {
        if (!TextUtils.isEmpty(text)) mTVPositive.setText(text);
        this.dialogListener = listener;
    }

    public void setSelectIndexs(List<Integer> selectIndexs){
        // Passed to the adapter unchanged; onItemClick later edits whatever list the adapter
        // returns.
        optionAdapter.setSelectIndexs(selectIndexs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty selection starts a new list; otherwise the list returned by the adapter
        // is edited in place and handed back.
        List<Integer> selectIndexs = optionAdapter.getSelectIndexs();
        if(selectIndexs != null && selectIndexs.size() != 0){
            boolean isInsert = true;
            for (int i = 0; i < selectIndexs.size(); i++) {
                // The Integer is unboxed for this comparison, so entries are compared by numeric
                // value.
                if(selectIndexs.get(i) == position){
                    // remove(int) removes by index i, not by value, which is why the loop keeps i.
                    selectIndexs.remove(i);
                    isInsert = false;
                    break;
                }
            }
            if(isInsert){
                // New positions are appended, so the list is in tap order, e.g. taps on 3, 1, 3, 5
                // give [3], [3, 1], [1], and then [1, 5].
                selectIndexs.add(position);
            }
        }else{
            selectIndexs = new ArrayList<>();
            selectIndexs.add(position);
        }

        optionAdapter.setSelectIndexs(selectIndexs);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPositive) {
            if (dialogListener != null) {
                // Passes the adapter's current list as it is, and the dialog stays open.
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
            }
        } else {
            if (view.getId() == R.id.tvNegative) {
                // Dismiss runs first, so the listener is called while the dialog is already
                // closing.
                dismiss();
                if (mOnNegativeListener != null) mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnCheckboxDialogListener {
        void onPositive(List<Integer> selectIndexes);
    }


}
