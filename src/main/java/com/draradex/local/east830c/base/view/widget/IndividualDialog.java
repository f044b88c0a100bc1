/*
 * Shows a centered single-choice dialog that lists OptionRange entries through
 * IndividualListAdapter, with a title, a loading overlay and negative and positive buttons. The
 * adapter holds the selected index: setDefault and row taps change it, and the positive button
 * hands it to OnIndividualDialogListener. All widgets are built in the constructor, so the setters
 * can be called before the dialog is shown.
 */
package com.draradex.local.east830c.base.view.widget;

import android.app.Dialog;
import android.content.Context;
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

import com.draradex.local.east830c.R;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.IndividualListAdapter;

import java.util.List;

/**
 * 单选
 */

public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private IndividualListAdapter adapter;
    private OnIndividualDialogListener onIndividualDialogListener;
    private TextView tvTitle;
    private RelativeLayout mLayoutLoading;

    /**
     * Receives the adapter's selected index when the positive button is tapped; the dialog stays
     * open, so the callback has to dismiss it if that is wanted.
     */
    public interface OnIndividualDialogListener {
        void onPositive(int position);
    }

    public IndividualDialog(Context context, List<OptionRange> optionRanges, OnIndividualDialogListener onIndividualDialogListener) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, optionRanges);
        this.onIndividualDialogListener = onIndividualDialogListener;
    }


    /**
     * Inflates the layout, wires the list and both buttons to this dialog, then sizes the window;
     * if no inflater service is returned it leaves early and the widget fields stay unset.
     */
    private void initWidget(Context context, List<OptionRange> optionRanges) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == inflater) {
            return;
        }

        View view = inflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = view.findViewById(R.id.tvTitle);

        ListView lvOptions = view.findViewById(R.id.lvOptions);
        adapter = new IndividualListAdapter(context, optionRanges);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);

        mLayoutLoading = view.findViewById(R.id.layoutLoading);
        TextView tvCancel = view.findViewById(R.id.tvNegative);
        tvCancel.setOnClickListener(this);
        TextView tvConfirm = view.findViewById(R.id.tvPositive);
        tvConfirm.setOnClickListener(this);

        setContentView(view);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Divides before multiplying, so the width is three quarters of the screen rounded
            // down: on a 1080 px wide screen, 1080 / 4 * 3 = 810.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            window.setAttributes(layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = lvOptions.getLayoutParams();
        // More than ten options get a fixed 1200 px list height so the list scrolls inside the
        // dialog; ten or fewer wrap their content.
        layoutParams.height = optionRanges.size() > 10 ? 1200 : ViewGroup.LayoutParams.WRAP_CONTENT;
        lvOptions.setLayoutParams(layoutParams);

        // The back key cancels the dialog, but touches outside its window do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Hands the value to the adapter as the selected index and redraws the rows.
     */
    public void setDefault(int value) {
        adapter.setSelectIndex(value);
        adapter.notifyDataSetChanged();
    }

    public void showLoading(boolean isShow) {
        mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Redraws only when the tapped row differs from the current selection; tapping the
        // selected row again keeps it selected.
        if (adapter.getSelectIndex() != i) {
            adapter.setSelectIndex(i);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel just closes; confirm only reports the index and leaves closing to the listener.
        if (view.getId() == R.id.tvNegative) {
            dismiss();
        } else if (view.getId() == R.id.tvPositive) {
            if (onIndividualDialogListener != null) {
                onIndividualDialogListener.onPositive(adapter.getSelectIndex());
            }
        }
    }
}
