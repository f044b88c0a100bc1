/*
 * Single-choice dialog that lists SparseArray options, keeps one selected position in its adapter,
 * and reports it when the positive button is tapped. Tapping a row moves the selection and rebinds
 * the list. The negative button dismisses the dialog, but the positive button only calls the
 * listener, so the caller decides when to close it. The window is centered at three quarters of
 * the screen width, and the list height is capped once there are more than ten options.
 */
package com.draradex.local.afore.three.base.view.widget;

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

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.view.adapter.IndividualListAdapter;

public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tvTitle;
    private ListView lvOptions;
    private RelativeLayout mLayoutLoading;

    private IndividualListAdapter adapter;

    private OnIndividualDialogListener onIndividualDialogListener;

    public IndividualDialog(Context context, SparseArray<String> options, OnIndividualDialogListener onIndividualDialogListener) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, options);
        this.onIndividualDialogListener = onIndividualDialogListener;
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            // With no inflater the method stops here, no content view is set and every view field
            // stays null.
            return;
        }

        View mView = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        lvOptions = mView.findViewById(R.id.lvOptions);
        adapter = new IndividualListAdapter(context, options);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);

        mLayoutLoading = mView.findViewById(R.id.layoutLoading);

        TextView mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        TextView mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Division comes first: on a 1080-pixel-wide screen, 1080 / 4 = 270, times 3 gives
            // 810.
            params.width = displayMetrics.widthPixels / 4 * 3;

            dialogWindow.setAttributes(params);

            setListHeight(options, displayMetrics.heightPixels);
        }

        setCancelable(true);
        // The back key cancels, but a touch outside the dialog does not.
        setCanceledOnTouchOutside(false);
    }

    private void setListHeight(SparseArray<String> options, int HeightPixels) {
        ViewGroup.LayoutParams params = lvOptions.getLayoutParams();

        // Eleven or more options get a fixed height so the list scrolls inside the dialog; on a
        // 1920-pixel-tall screen that is 1920 / 3 * 2 = 1280. Ten or fewer options wrap their
        // content.
        if (options != null && options.size() > 10) {
            params.height = HeightPixels / 3 * 2;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        lvOptions.setLayoutParams(params);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDefault(int position) {
        // notifyDataSetChanged is needed so the visible rows redraw with the preselected row.
        adapter.setSelectIndex(position);
        adapter.notifyDataSetChanged();
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is rebound only when the tapped row differs; tapping the selected row again
        // keeps it selected.
        if (adapter.getSelectIndex() != position) {
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNegative) {
            dismiss();
        } else if (v.getId() == R.id.tvPositive) {
            if (onIndividualDialogListener != null) {
                // The dialog stays open; the listener gets the adapter's current selection.
                onIndividualDialogListener.onPositive(adapter.getSelectIndex());
            }
        }
    }

    public interface OnIndividualDialogListener {

        /**
         * 点击确认
         */
        void onPositive(int position);
    }
}
