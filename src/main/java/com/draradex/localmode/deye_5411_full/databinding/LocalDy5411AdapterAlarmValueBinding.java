/*
 * View binding for an alarm-value item whose whole layout is a single TextView. No child lookup is
 * needed: bind casts the root and exposes it both as the root and as tvAlarm, so the two fields
 * refer to the same view.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAlarm;

  private LocalDy5411AdapterAlarmValueBinding(@NonNull TextView rootView,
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
  public static LocalDy5411AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container's layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating; with a null parent and true it throws at
    // addView.
    View root = inflater.inflate(R.layout.local_dy_5411_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterAlarmValueBinding bind(@NonNull View rootView) {
    // Casting null to TextView would succeed silently, so this explicit check is what stops a
    // binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView tvAlarm = (TextView) rootView;

    return new LocalDy5411AdapterAlarmValueBinding((TextView) rootView, tvAlarm);
  }
}
