/*
 * Shows a single-choice list, built from a SparseArray of option labels, in a centered dialog with
 * a title, an error line, a loading row and two buttons. The adapter holds the selected index:
 * list taps and setDefaultValue both write it, and the positive button reads it back for
 * OnOptionDialogListener. A positive click with a listener leaves dismissal to that listener. The
 * negative button dismisses before calling its own listener. All views are inflated once in the
 * constructor, and the setters write straight into them.
 */
package com.draradex.localmodelibrary.view.widget;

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

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.adapter.OptionListAdapter;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
  private TextView tvTitle;
  private TextView tvError;
  private LinearLayout layoutLoading;
  private OptionListAdapter optionAdapter;
  private OnOptionDialogListener optionDialogListener;
  private View.OnClickListener mOnNegativeListener;
  private TextView mTVNegative;
  private TextView mTVPositive;
  private View mView;

  public OptionDialog(Context context, SparseArray<String> options) {
    this(context, R.style.DialogStyle, options);
  }

  public OptionDialog(Context context, int themeResId, SparseArray<String> options) {
    super(context, themeResId);
    initWidget(context, options);
  }

  /**
   * Returns early without a content view when no inflater service exists, leaving all view fields
   * and the adapter null.
   */
  private void initWidget(Context context, SparseArray<String> options) {
    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater == null) {
      return;
    }

    mView = inflater.inflate(R.layout.localmode_widget_option_dialog, null, false);
    tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
    ListView lvOptions = (ListView) mView.findViewById(R.id.lvOptions);
    // The options are handed to OptionListAdapter, which keeps the selection state for the whole
    // dialog.
    optionAdapter = new OptionListAdapter(context, options);
    lvOptions.setAdapter(optionAdapter);
    lvOptions.setOnItemClickListener(this);
    tvError = (TextView) mView.findViewById(R.id.tvError);
    layoutLoading = (LinearLayout) mView.findViewById(R.id.layoutLoading);
    mTVNegative = (TextView) mView.findViewById(R.id.tvNegative);
    mTVNegative.setOnClickListener(this);
    mTVPositive = (TextView) mView.findViewById(R.id.tvPositive);
    mTVPositive.setOnClickListener(this);
    setContentView(mView);

    final Window window = getWindow();
    if (window != null) {
      final WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.CENTER;
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Both sizes are fixed fractions of the screen whatever the list length: on 1080 by 1920
      // pixels the dialog is 1080 / 4 * 3 = 810 wide and 1920 / 2 = 960 tall.
      params.width = metrics.widthPixels / 4 * 3;
      params.height = metrics.heightPixels / 2;
      params.dimAmount = 0.6f;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setAttributes(params);
    }

    // The back key cancels the dialog; touches outside it do not.
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  /**
   * The value goes through the same setter as a list tap, so it is read as a list position; the
   * adapter is then told to redraw.
   */
  public void setDefaultValue(int defaultValue) {
    optionAdapter.setSelectIndex(defaultValue);
    optionAdapter.notifyDataSetChanged();
  }

  public void setLoadingVisibility(int visibility) {
    layoutLoading.setVisibility(visibility);
  }

  public void setError(String error) {
    setErrorVisibility(View.VISIBLE);
    tvError.setText(error);
  }

  public void setErrorVisibility(int visibility) {
    tvError.setVisibility(visibility);
  }

  public void setNegative(String text, View.OnClickListener listener) {
    if (!TextUtil.isEmpty(text)) {
      mTVNegative.setText(text);
    }
    this.mOnNegativeListener = listener;
  }

  public void setPositive(String text, OnOptionDialogListener listener) {
    if (!TextUtil.isEmpty(text)) {
      mTVPositive.setText(text);
    }
    this.optionDialogListener = listener;
  }

  /**
   * The argument is passed to setTextColor as a color value and is not resolved as a resource.
   */
  public void setPositiveTextColor(int colorRes){
    mTVPositive.setTextColor(colorRes);
  }

  /**
   * The list redraws only when the tapped row differs from the current selection. Tapping the
   * selected row again changes nothing, so a choice can be moved but not cleared.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (optionAdapter.getSelectIndex() != position) {
      optionAdapter.setSelectIndex(position);
      optionAdapter.notifyDataSetChanged();
    }
  }

  /**
   * With a positive listener set, onPositive gets the adapter's current index and the method
   * returns without dismissing; without one the click is ignored. The negative button dismisses
   * first, then passes the root view to its listener.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tvPositive) {
      if (optionDialogListener != null) {
        optionDialogListener.onPositive(optionAdapter.getSelectIndex());
        return;
      }
    }

    if (v.getId() == R.id.tvNegative) {
      dismiss();
      if (mOnNegativeListener != null) {
        mOnNegativeListener.onClick(mView);
      }
    }
  }

  /**
   * selectIndex is whatever the adapter holds when the button is pressed: a default from
   * setDefaultValue or the last tapped position.
   */
  public interface OnOptionDialogListener {
    void onPositive(int selectIndex);
  }

}
