/*
 * A centred dialog with a title, a message and two text buttons, sized to four fifths of the
 * screen width. The constructor inflates the layout and routes both buttons to this class's
 * onClick. The text and listener setters are then called on the built instance before show.
 * onClick always dismisses first and only then runs the listener stored for the tapped button.
 */
package com.draradex.sensor.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draradex.sensor.R;
import com.draradex.sensor.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomDialog extends Dialog implements View.OnClickListener {

  private View mView;

  private TextView mTVTitle;
  private TextView mTVMessage;
  private TextView mTVNegative;
  private TextView mTVPositive;

  private View.OnClickListener mOnNegativeListener;
  private View.OnClickListener mOnPositiveListener;

  public CustomDialog( Context context) {
    super(context, R.style.Sensor_DialogStyle);
    initWidget(context);
  }

  private void initWidget( Context context) {
    LayoutInflater inflater = ( LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if ( inflater == null) {
      return;
    }

    mView = inflater.inflate(R.layout.sensor_widget_dialog, null, false);
    mTVTitle = mView.findViewById(R.id.tvTitle);
    mTVMessage = mView.findViewById(R.id.tvMessage);
    mTVNegative = mView.findViewById(R.id.tvNegative);
    // Both buttons report to this dialog rather than to the caller, so a tap dismisses even when
    // no listener was given.
    mTVNegative.setOnClickListener(this);
    mTVPositive = mView.findViewById(R.id.tvPositive);
    mTVPositive.setOnClickListener(this);
    setContentView(mView);

    Window dialogWindow = getWindow();
    if ( dialogWindow != null) {
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.CENTER;
      // The division runs first, so a 1080 px wide screen gives 1080 / 5 * 4 = 864 px, and a 1083
      // px screen also gives 864.
      lp.width = getDisplayMetrics(context).get("width") / 5 * 4;
      dialogWindow.setAttributes(lp);
    }

    // Back and outside taps close the dialog without running either listener.
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  // 获取屏幕宽、高
  private Map<String, Integer> getDisplayMetrics( Context context) {
    // An Activity's window is used, else the dialog's own. When there is no window the map is
    // null, and the caller's get would then throw.
    Window window = context instanceof Activity ? ((Activity) context).getWindow() : getWindow();
    Map<String, Integer> map = null;
    if ( window != null) {
      map = new HashMap<>();
      DisplayMetrics metrics = context.getResources()
              .getDisplayMetrics();
      map.put("width", metrics.widthPixels);
      map.put("height", metrics.heightPixels);
    }
    return map;
  }

  /**
   * set message
   *
   * @param message m
   */
  public void setMessage( String message) {
    mTVMessage.setText(message);
  }

  /**
   * set title
   *
   * @param title t
   */
  public void setTitle( String title) {
    mTVTitle.setText(title);
  }

  public void setNegative( String negative, View.OnClickListener l) {
    // An empty label keeps the button's layout text, while the listener is replaced every time, so
    // passing null leaves a button that only dismisses.
    if ( !TextUtil.isEmpty(negative)) {
      mTVNegative.setText(negative);
    }
    mOnNegativeListener = l;
  }

  public void setPositive( String positive, View.OnClickListener l) {
    if ( !TextUtil.isEmpty(positive)) {
      mTVPositive.setText(positive);
    }
    mOnPositiveListener = l;
  }

  @Override public void onClick( View v) {
    dismiss();
    if ( v.getId() == R.id.tvPositive && mOnPositiveListener != null) {
      // Listeners receive the dialog's root view, not the tapped button, so the argument cannot
      // tell them which button was pressed.
      mOnPositiveListener.onClick(mView);
    } else if ( v.getId() == R.id.tvNegative && mOnNegativeListener != null) {
      mOnNegativeListener.onClick(mView);
    }
  }
}
