/*
 * Shows a centered single-choice list of OptionRange entries, with a title, cancel and confirm
 * buttons, and a loading overlay. The constructor inflates the layout, wires the list and buttons
 * to this dialog, and sizes the window. The selected row is kept only in IndividualListAdapter:
 * row taps write it there, setDefault presets it, and confirm reads it back and hands it to
 * OnIndividualDialogListener. Cancel dismisses, but confirm leaves the dialog open, so the
 * listener decides when to close it.
 */
package com.draradex.local.east_8306.base.view.widget;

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

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.IndividualListAdapter;

import java.util.List;

public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Holds the current selection index, which is read by onItemClick, setDefault and the confirm
     * handler.
     */
    private IndividualListAdapter adapter;
    private TextView tvTitle;
    private RelativeLayout mLayoutLoading;

    private OnIndividualDialogListener onIndividualDialogListener;

    /**
     * initWidget runs before the listener is stored, but nothing reads the listener until a button
     * is tapped, so the order does no harm.
     */
    public IndividualDialog(Context context, List<OptionRange> optionRanges, OnIndividualDialogListener onIndividualDialogListener) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, optionRanges);
        this.onIndividualDialogListener = onIndividualDialogListener;
    }

    /**
     * If no LayoutInflater is returned, this exits before any view field is assigned and before a
     * content view is set.
     */
    private void initWidget(Context context, List<OptionRange> optionRanges) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        ListView listView = view.findViewById(R.id.lvOptions);
        adapter = new IndividualListAdapter(context, optionRanges);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mLayoutLoading = view.findViewById(R.id.layoutLoading);
        TextView tvNegative = view.findViewById(R.id.tvNegative);
        tvNegative.setOnClickListener(this);
        TextView tvPositive = view.findViewById(R.id.tvPositive);
        tvPositive.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The division runs first, so the width is three quarters of the screen width rounded
            // down, e.g. 1080 / 4 * 3 = 270 * 3 = 810 pixels.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
            window.setAttributes(layoutParams);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Eleven or more options fix the list height at 1200 pixels so it scrolls inside the
        // dialog, while ten or fewer let it wrap its rows.
        params.height = optionRanges.size() > 10 ? 1200 : ViewGroup.LayoutParams.WRAP_CONTENT;
        listView.setLayoutParams(params);
        // The back key can cancel the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Preselects a row, for example the current value, and redraws the list so its selected state
     * shows.
     */
    public void setDefault(int index) {
        adapter.setSelectIndex(index);
        adapter.notifyDataSetChanged();
    }

    public void showLoading(boolean isLoading) {
        mLayoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected changes nothing, which avoids a needless
        // redraw.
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
            // Reports whatever index the adapter holds, which may still be its initial value if no
            // row was tapped and setDefault was never called.
            if (null != onIndividualDialogListener) {
                onIndividualDialogListener.onPositive(adapter.getSelectIndex());
            }
        }
    }

    public interface OnIndividualDialogListener {
        void onPositive(int index);
    }
}
