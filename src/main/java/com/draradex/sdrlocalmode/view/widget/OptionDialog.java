/*
 * Centered modal dialog that shows a single-choice list built from a SparseArray of options, with
 * a title, an error line, a loading indicator and two buttons. OptionAdapter holds the selection:
 * a list tap stores the tapped position in it. The positive button reports the adapter's current
 * select index to OnOptionDialogListener without dismissing, so the caller can show loading or an
 * error and close it itself. The negative button dismisses and then calls its own listener. The
 * constructor builds the whole view, so the setters can be called right after it.
 */
package com.draradex.sdrlocalmode.view.widget;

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

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;
import com.draradex.sdrlocalmode.view.adapter.OptionAdapter;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View.OnClickListener mOnNegativeListener;

    /**
     * Shared between list taps, which write the selection, and the positive button, which reads
     * it.
     */
    private OptionAdapter optionAdapter;

    private TextView tvTitle;
    private TextView tvError;
    private LinearLayout layoutLoading;
    private TextView mTVNegative;
    private TextView mTVPositive;

    private View mView;

    public interface OnOptionDialogListener {
        void onPositive(int index);
    }

    private OnOptionDialogListener optionDialogListener;

    public OptionDialog(Context context, SparseArray<String> options) {
        super(context, R.style.DialogStyle);

        initWidget(context, options);
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves the view fields and optionAdapter null, and the setters and click
        // handlers depend on them.
        if (inflater == null) {
            return;
        }

        mView = inflater.inflate(R.layout.sdr_layout_option_dialog, null, false);

        //title
        tvTitle = mView.findViewById(R.id.tvTitle);

        //options
        ListView lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new OptionAdapter(context, options);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);

        //error tip
        tvError = mView.findViewById(R.id.tvError);

        //loading
        layoutLoading = mView.findViewById(R.id.layoutLoading);

        //negative
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);

        //positive
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            params.width = (metrics.widthPixels / 4) * 3;
            // Width is three quarters of the screen with the division done first, and height is
            // half of it: a 1080 x 1920 px screen gives 810 x 960 px.
            params.height = metrics.heightPixels / 2;
            window.setAttributes(params);
        }

        setCancelable(true);
        // The back key cancels, but touches outside the dialog do not.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String value) {
        tvTitle.setText(value);
    }

    public void setLoadingVisibility(int visibility) {
        layoutLoading.setVisibility(visibility);
    }

    public void setError(String value) {
        setErrorVisibility(View.VISIBLE);
        tvError.setText(value);
    }

    public void setErrorVisibility(int visibility) {
        tvError.setVisibility(visibility);
    }

    /**
     * An empty label leaves the layout's text in place; the listener is replaced regardless.
     */
    public void setNegative(String value, View.OnClickListener listener) {
        if (!TextUtil.isEmpty(value)) {
            mTVNegative.setText(value);
        }

        mOnNegativeListener = listener;
    }

    public void setPositive(String value, OnOptionDialogListener listener) {
        if (!TextUtil.isEmpty(value)) {
            mTVPositive.setText(value);
        }

        optionDialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Refreshes the list only when the selection changes, so tapping the selected row again
        // does not rebind it.
        if (optionAdapter.getSelectIndex() != position) {
            optionAdapter.setSelectIndex(position);
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPositive && optionDialogListener != null) {
            // Whatever the adapter reports is passed on, including its initial value if no row was
            // tapped; with no listener set, the click does nothing.
            optionDialogListener.onPositive(optionAdapter.getSelectIndex());
            return;
        }

        if (v.getId() == R.id.tvNegative) {
            dismiss();

            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
