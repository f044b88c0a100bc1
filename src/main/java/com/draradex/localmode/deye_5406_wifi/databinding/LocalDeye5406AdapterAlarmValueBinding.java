/*
 * Binds a row layout that consists of a single TextView, exposed both as the root and as tvAlarm.
 * bind needs no lookups: it only checks the view for null and casts it.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAlarm;

  private LocalDeye5406AdapterAlarmValueBinding(@NonNull TextView rootView,
      @NonNull TextView tvAlarm) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding bind(@NonNull View rootView) {
    // Null is rejected by name here, because the casts below would pass null through silently and
    // store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and tvAlarm end up as the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView tvAlarm = (TextView) rootView;
    return new LocalDeye5406AdapterAlarmValueBinding((TextView) rootView, tvAlarm);
  }
}
