/*
 * A centred loading dialog with no text or buttons of its own, inflated from a fixed layout in the
 * constructor and sized to four fifths of the screen width. WifiActivity shows it while the
 * presenter reads and dismisses it on success, error and failure.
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

import com.draradex.sensor.R;

import java.util.HashMap;
import java.util.Map;

public class LoadingDialog extends Dialog {

  private View mView;

  public LoadingDialog( Context context) {
    super(context, R.style.Sensor_DialogStyle);
    initWidget(context);
  }

  private void initWidget( Context context) {
    LayoutInflater inflater = ( LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if ( inflater == null) {
      return;
    }

    mView = inflater.inflate(R.layout.sensor_widget_loading_dialog, null, false);
    setContentView(mView);

    Window dialogWindow = getWindow();
    if ( dialogWindow != null) {
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.CENTER;
      // Four fifths of the screen width, e.g. 720 px gives 576; this needs an Activity context
      // or the dialog's own window.
      lp.width = getDisplayMetrics(context).get("width") / 5 * 4;
      dialogWindow.setAttributes(lp);
    }

    // The user can close it with back or an outside tap; the presenter's callbacks then call
    // dismiss on the closed dialog.
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  // 获取屏幕宽、高
  private Map<String, Integer> getDisplayMetrics( Context context) {
    // Which window is found only decides whether a map is returned; the sizes come from the
    // context's resources, not from that window.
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
}
