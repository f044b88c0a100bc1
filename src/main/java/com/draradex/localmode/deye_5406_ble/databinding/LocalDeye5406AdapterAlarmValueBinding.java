/*
 * Binds the alarm value item layout, whose root is itself the single TextView, so no child lookup
 * is needed.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, under its own name.
   */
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
    // With no findViewById call that could fail, this explicit check is the only error path, and
    // it throws on a null root rather than on a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a TextView.
    TextView tvAlarm = (TextView) rootView;

    return new LocalDeye5406AdapterAlarmValueBinding((TextView) rootView, tvAlarm);
  }
}
