/*
 * Builds a centered dialog with a title, one text field, an error line, a loading row and two
 * buttons, all inflated once in the constructor. Callers configure it through setters, which write
 * straight into the views found during inflation, either before or after showing. Button clicks
 * arrive in onClick. The negative button dismisses the dialog and then calls its listener. The
 * positive button hands the field's current text to OnInputDialogListener and leaves closing to
 * that listener. Clicking the title runs an optional tips listener.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

public class InputDialog extends Dialog implements View.OnClickListener {
  private View.OnClickListener mOnNegativeListener;
  private OnInputDialogListener inputDialogListener;
  private TextView tvTitle;
  private TextView etValue;
  private TextView tvError;
  private LinearLayout layoutLoading;
  private TextView mTVNegative;
  private TextView mTVPositive;
  private View mView;
  private View.OnClickListener mOnTipsListener;

  public InputDialog(Context context) {
    this(context, R.style.DialogStyle);
  }

  public InputDialog(Context context, int themeResId) {
    super(context, themeResId);
    initWidget(context);
  }

  /**
   * If no inflater service is available, this returns before inflating, leaving no content view
   * and every view field null.
   */
  private void initWidget(Context context) {
    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater == null) {
      return;
    }

    mView = inflater.inflate(R.layout.localmode_widget_input_dialog, null, false);
    tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
    tvTitle.setOnClickListener(this);
    etValue = (TextView) mView.findViewById(R.id.tvValue);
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
      // Integer division runs first, so a 1080-pixel-wide screen gives 1080 / 4 * 3 = 810, and a
      // 1083-pixel screen also gives 810.
      params.width = context.getResources().getDisplayMetrics().widthPixels / 4 * 3;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.dimAmount = 0.6f;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setAttributes(params);
    }

    // The back key cancels the dialog, but touches outside it do not.
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setEtValue(String value) {
    value = (value == null) ? "" : value;
    etValue.setText(value);
  }

  public void setInputType(int type) {
    etValue.setInputType(type);
  }

  public void setInputHint(String inputHint) {
    etValue.setHint(inputHint);
  }

  /**
   * Shows the error line and then sets its text; hide it again with setErrorVisibility(View.GONE).
   */
  public void setError(String error) {
    setErrorVisibility(View.VISIBLE);
    tvError.setText(error);
  }

  public void setErrorVisibility(int visibility) {
    tvError.setVisibility(visibility);
  }

  public void setLoadingVisibility(int visibility) {
    layoutLoading.setVisibility(visibility);
  }

  public void setTipsListener(View.OnClickListener listener) {
    this.mOnTipsListener = listener;

    // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
    // minimum size first; the icon is placed to the right of the title text.
    Drawable tipsIcon = getContext().getResources().getDrawable(R.drawable.localmode_ic_tips);
    tipsIcon.setBounds(0, 0, tipsIcon.getMinimumWidth(), tipsIcon.getMinimumHeight());
    tvTitle.setCompoundDrawables(null, null, tipsIcon, null);
  }

  public void setNegative(String text, View.OnClickListener listener) {
    if (!TextUtil.isEmpty(text)) {
      mTVNegative.setText(text);
    }
    this.mOnNegativeListener = listener;
  }

  public void setPositive(String text, OnInputDialogListener listener) {
    if (!TextUtil.isEmpty(text)) {
      mTVPositive.setText(text);
    }
    this.inputDialogListener = listener;
  }

  /**
   * The argument goes to setTextColor, so it must be a color value rather than a resource id.
   */
  public void setPositiveTextColor(int colorRes){
    mTVPositive.setTextColor(colorRes);
  }
  /**
   * A title click passes the dialog's root view to the tips listener, not the clicked view. A
   * positive click with a listener returns right after onPositive, so the dialog stays open until
   * that listener dismisses it; without a listener the click does nothing. A negative click
   * dismisses first and then notifies its listener, also with the root view.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tvTitle) {
      if (mOnTipsListener != null) {
        mOnTipsListener.onClick(mView);
      }
    } else if (id == R.id.tvPositive) {
      if (inputDialogListener != null) {
        inputDialogListener.onPositive(etValue.getText().toString());
        return;
      }
    }

    if (id == R.id.tvNegative) {
      dismiss();
      if (mOnNegativeListener != null) {
        mOnNegativeListener.onClick(mView);
      }
    }
  }

  /**
   * Receives the field's text, never null but possibly empty, when the positive button is pressed.
   */
  public interface OnInputDialogListener {
    void onPositive(String value);
  }
}
