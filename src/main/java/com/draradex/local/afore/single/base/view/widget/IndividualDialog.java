/*
 * Single-choice list dialog: the options SparseArray feeds a ListView adapter that tracks one
 * selected index, item taps move that index, and the positive button reports it to the listener.
 * The window is centred at three quarters of screen width, and the list is capped at two thirds of
 * screen height once there are more than ten options. The negative button dismisses, while the
 * positive button leaves dismissal to the listener.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.content.Context;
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
import com.draradex.local.afore.single.base.view.adapter.IndividualListAdapter;

/**
 * 列表对话框(单选)
 */
public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Assigned after initWidget, so it is read only from click callbacks and never during
     * construction.
     */
    private OnIndividualDialogListener onIndividualDialogListener;

    private TextView tvTitle;
    private ListView lvOptions;
    private IndividualListAdapter adapter;
    private RelativeLayout mLayoutLoading;

    public IndividualDialog(Context context, SparseArray<String> options, OnIndividualDialogListener onIndividualDialogListener) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, options);
        this.onIndividualDialogListener = onIndividualDialogListener;
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the method returns with no content view, and every widget field stays
        // null.
        if (inflater == null) return;
        View customView = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);

        tvTitle = customView.findViewById(R.id.tvTitle);
        lvOptions = customView.findViewById(R.id.lvOptions);
        adapter = new IndividualListAdapter(context, options);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);

        mLayoutLoading = customView.findViewById(R.id.layoutLoading);
        customView.findViewById(R.id.tvNegative).setOnClickListener(this);
        customView.findViewById(R.id.tvPositive).setOnClickListener(this);

        setContentView(customView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Divides before multiplying, e.g. a 1080 px wide screen gives 1080/4 = 270, times 3 =
            // 810 px.
            lp.width = d.widthPixels / 4 * 3;
            dialogWindow.setAttributes(lp);

            int maxHeight = d.heightPixels;
            // Runs only when a window exists; otherwise the list keeps its layout height.
            setListHeight(options, maxHeight);
        }

        setCancelable(true);
        // The back key cancels, but touches outside do not.
        setCanceledOnTouchOutside(false);
    }

    private void setListHeight(SparseArray<String> options, int maxHeight) {
        ViewGroup.LayoutParams params = lvOptions.getLayoutParams();
        // More than ten options fixes the list at two thirds of screen height so it scrolls, e.g.
        // 1920 px gives 640*2 = 1280 px; ten or fewer options, or a null array, wrap content.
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

    public void setDefault(int selectIndex) {
        adapter.setSelectIndex(selectIndex);
        // The refresh makes the list redraw with the new mark.
        adapter.notifyDataSetChanged();
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected changes nothing, so a tap cannot clear the
        // selection.
        if (adapter.getSelectIndex() != position) {
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvNegative) {
            dismiss();
        } else if (view.getId() == R.id.tvPositive) {
            // The dialog stays open after confirm. The index passed is whatever the adapter holds,
            // including a value set through setDefault.
            if (onIndividualDialogListener != null) {
                onIndividualDialogListener.onPositive(adapter.getSelectIndex());
            }
        }
    }

    public interface OnIndividualDialogListener {
        /**
         * confirm button press
         *
         * @param selectIndex current selected index
         */
        void onPositive(int selectIndex);
    }
}
