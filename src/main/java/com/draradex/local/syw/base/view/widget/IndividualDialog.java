/*
 * A single-choice dialog that lists the given options, lets the user move a highlight among them
 * and reports the highlighted index on confirm. The constructor builds everything at once: it
 * inflates the layout, binds the options through IndividualListAdapter, sizes the window and list,
 * and routes row taps and both buttons back to this class. Row taps only change the adapter's
 * selection. The positive button passes that selection to OnIndividualDialogListener without
 * closing the dialog, while the negative button dismisses it. showLoading places a loading overlay
 * over the content.
 */
package com.draradex.local.syw.base.view.widget;

import android.annotation.SuppressLint;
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

import com.draradex.local.afore.three.base.view.adapter.IndividualListAdapter;
import com.draradex.local.syw.c802.R;

public class IndividualDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView tvTitle;
    private ListView lvOptions;
    private IndividualListAdapter adapter;
    private RelativeLayout mLayoutLoading;
    private OnIndividualDialogListener onIndividualDialogListener;

    public IndividualDialog(Context activity, SparseArray<String> options, OnIndividualDialogListener listener) {
        super(activity, R.style.localmode_syw_c802_Local_DialogStyle);
        initWidget(activity, options);
        // The listener is read only when the positive button is clicked, so storing it after
        // initWidget is enough.
        onIndividualDialogListener = listener;
    }

    @SuppressLint("InflateParams")
    private void initWidget(Context activity, SparseArray<String> options) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.localmode_syw_c802_widget_individual_dialog, null, false);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        lvOptions = (ListView) view.findViewById(R.id.lvOptions);
        adapter = new IndividualListAdapter(activity, options);
        lvOptions.setAdapter(adapter);
        lvOptions.setOnItemClickListener(this);
        mLayoutLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);
        TextView tvNegative = (TextView) view.findViewById(R.id.tvNegative);
        tvNegative.setOnClickListener(this);
        TextView tvPositive = (TextView) view.findViewById(R.id.tvPositive);
        tvPositive.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Divides before multiplying, so a screen 1080 pixels wide gives a dialog 1080 / 4 * 3
            // = 810 pixels wide.
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;
            window.setAttributes(layoutParams);

            setListHeight(options, displayMetrics.heightPixels);
        }
        setCancelable(true);
        // The back key closes the dialog, but a touch outside does not.
        setCanceledOnTouchOutside(false);
    }

    private void setListHeight(SparseArray<String> options, int screenHeight) {
        ViewGroup.LayoutParams layoutParams = lvOptions.getLayoutParams();
        // More than 10 options caps the list at two thirds of the screen height, for example 1920
        // / 3 * 2 = 1280 pixels, so it scrolls. Ten or fewer options let the list wrap its
        // content.
        if (options != null && options.size() > 10) {
            layoutParams.height = screenHeight / 3 * 2;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvOptions.setLayoutParams(layoutParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Hands the index to the adapter unchanged, then redraws the list.
     */
    public void setDefault(int defIndex) {
        adapter.setSelectIndex(defIndex);
        adapter.notifyDataSetChanged();
    }

    public void showLoading(boolean show) {
        mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Skips the redraw when the tapped row is already the selected one.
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
            // The dialog stays open here, so closing it is left to the listener or to the negative
            // button.
            if (onIndividualDialogListener != null) {
                onIndividualDialogListener.onPositive(adapter.getSelectIndex());
            }
        }
    }

    public interface OnIndividualDialogListener {
        void onPositive(int selectIndex);
    }
}
