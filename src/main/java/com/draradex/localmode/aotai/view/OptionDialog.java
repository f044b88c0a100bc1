/*
 * Shows a centred dialog with a single-choice list built from a SparseArray of option labels. A
 * tapped row becomes the selected index. The positive button reports that index to an
 * OnOptionDialogListener and leaves the dialog open, so closing it is up to the listener. The
 * negative button dismisses the dialog first and then calls its own listener. Extra views show a
 * loading layout and an error text while the caller works on a choice.
 */
package com.draradex.localmode.aotai.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.localmode.aotai.R;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.adapter.OptionListAdapter;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private OnOptionDialogListener optionDialogListener;
    private View.OnClickListener mOnNegativeListener;

    private View mView;
    private LinearLayout layoutLoading;
    private TextView tvTitle;
    private TextView tvError;
    private TextView mTVNegative;
    private TextView mTVPositive;
    private OptionListAdapter optionAdapter;

    public interface OnOptionDialogListener {
        /**
         * Gets the adapter's selected index when the positive button is pressed.
         */
        void onPositive(int index);
    }


    public OptionDialog(Context context, SparseArray<String> options) {
        super(context, R.style.Dialog);
        initWidget(context, options);
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, the method returns before any view or content is set.
        if (inflater == null) {
            return;
        }

        mView = inflater.inflate(R.layout.localmode2_widget_option_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);

        ListView lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new OptionListAdapter(context, options);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

        tvError = mView.findViewById(R.id.tvError);
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Integer division comes first: a width of 1080 px gives 1080 / 4 = 270, times 3 = 810
            // px; a height of 1920 px gives 960 px.
            lp.width = dm.widthPixels / 4 * 3;
            lp.height = dm.heightPixels / 2;
            window.setAttributes(lp);
        }
        // Back can cancel the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Marks the option at this list index as selected before the user picks one.
     */
    public void setDefaultValue(int index) {
        optionAdapter.setSelectIndex(index);
        optionAdapter.notifyDataSetChanged();
    }

    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    /**
     * Showing an error also makes the error view visible; setErrorVisibility hides it again.
     */
    public void setError(String content) {
        setErrorVisibility(View.VISIBLE);
        tvError.setText(content);
    }

    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    public void setNegative(String negative, View.OnClickListener listener) {
        // An empty label keeps the button's text from the layout, while the listener is replaced
        // even when null.
        if (!TextUtil.isEmpty(negative))
            mTVNegative.setText(negative);
        mOnNegativeListener = listener;
    }

    public void setPositive(String positive, OnOptionDialogListener listener) {
        if (!TextUtil.isEmpty(positive))
            mTVPositive.setText(positive);
        optionDialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is redrawn only when the selection actually changes.
        if (optionAdapter.getSelectIndex() != position) {
            optionAdapter.setSelectIndex(position);
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPositive) {
            // Without a positive listener, a positive click does nothing, because the negative
            // check below never matches that id.
            if (optionDialogListener != null) {
                optionDialogListener.onPositive(optionAdapter.getSelectIndex());
                return;
            }
        }

        if (v.getId() == R.id.tvNegative) {
            // Dismissing before the callback means the listener runs with the dialog already
            // closed; it gets the root view, not the button.
            dismiss();
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

}
