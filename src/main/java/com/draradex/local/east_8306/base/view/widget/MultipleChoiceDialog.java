/*
 * Shows a centered multi-select list built from a SparseArray of labels, with a title,
 * configurable cancel and confirm buttons, and a loading overlay. It reuses the single-choice
 * dialog's layout. The chosen positions live in MultipleChoiceListAdapter: each row tap toggles
 * its position in that list and writes the list back. Confirm passes the list to
 * OnCheckboxDialogListener without closing the dialog. Cancel dismisses first and then calls the
 * optional negative listener.
 */
package com.draradex.local.east_8306.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.view.adapter.MultipleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mTVNegative;
    private TextView mTVPositive;
    private TextView tvTitle;
    private MultipleChoiceListAdapter optionAdapter;
    private RelativeLayout layoutLoading;
    private OnCheckboxDialogListener dialogListener;
    private View.OnClickListener mOnNegativeListener;
    /**
     * Root content view, kept so the negative listener receives it rather than the button that was
     * tapped.
     */
    private View mView;

    public MultipleChoiceDialog(Context context, SparseArray<String> options) {
        super(context, R.style.Local_DialogStyle);
        initWidget(context, options);
    }

    private void initWidget(Context context, SparseArray<String> options) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        mView = layoutInflater.inflate(R.layout.local_widget_individual_dialog, null, false);
        tvTitle = mView.findViewById(R.id.tvTitle);
        ListView lvOptions = mView.findViewById(R.id.lvOptions);
        optionAdapter = new MultipleChoiceListAdapter(context, options);
        lvOptions.setAdapter(optionAdapter);
        lvOptions.setOnItemClickListener(this);
        layoutLoading = mView.findViewById(R.id.layoutLoading);
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);
        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            layoutParams.width = displayMetrics.widthPixels / 4 * 3;
            // The height is fixed at half the screen height whatever the option count, so long
            // lists scroll inside the dialog.
            layoutParams.height = displayMetrics.heightPixels / 2;
            window.setAttributes(layoutParams);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void showLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty text keeps the label from the layout, but the listener is always replaced,
     * so passing null removes it.
     */
    public void setNegative(String text, View.OnClickListener l) {
        if (!TextUtils.isEmpty(text)) {
            mTVNegative.setText(text);
        }
        mOnNegativeListener = l;
    }

    /**
     * As with setNegative, empty text keeps the existing label, and the listener is stored for the
     * confirm tap.
     */
    public void setPositive(String text, OnCheckboxDialogListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTVPositive.setText(text);
        }
        dialogListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped position. With no selection, a new one-element list is made.
        // Otherwise a matching entry is removed and a missing one is appended. For example, with
        // [2, 5], tapping 5 leaves [2] and tapping 3 gives [2, 3].
        List<Integer> selectIndexes = optionAdapter.getSelectIndexs();
        if (null == selectIndexes || selectIndexes.size() == 0) {
            selectIndexes = new ArrayList<>();
            selectIndexes.add(position);
        } else {
            boolean found = false;
            for (int i = 0; i < selectIndexes.size(); i++) {
                if (selectIndexes.get(i) == position) {
                    // remove(int) removes by index, which is why the loop index i is passed and
                    // not position, since position would be read as an index too.
                    selectIndexes.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectIndexes.add(position);
            }
        }
        // Writing the list back is needed for the case where a new list was made above.
        optionAdapter.setSelectIndexs(selectIndexes);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPositive) {
            if (dialogListener != null) {
                // The listener gets the adapter's list as it stands, which may be null if no row
                // was ever tapped.
                dialogListener.onPositive(optionAdapter.getSelectIndexs());
            }
        }
        if (v.getId() == R.id.tvNegative) {
            // The dialog closes before the callback runs, so the callback sees it already
            // dismissed.
            dismiss();
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
            }
        }
    }

    public interface OnCheckboxDialogListener {
        void onPositive(List<Integer> selectedIndexs);
    }
}
