/*
 * Wraps a layout whose only view is a TextView. The root and tvAlarm are the same object, so there
 * is no child lookup and bind can never report a missing id.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAlarm;

  private LocalDaqinAdapterAlarmValueBinding(@NonNull TextView rootView, @NonNull TextView tvAlarm) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so bind receives the TextView itself rather than parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding bind(@NonNull View rootView) {
    // With no children to look up, this check and the cast below are the only ways bind can fail.
    // A null root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvAlarm is the root cast to TextView, so a root of any other type throws ClassCastException.
    TextView tvAlarm = (TextView) rootView;

    return new LocalDaqinAdapterAlarmValueBinding((TextView) rootView, tvAlarm);
  }
}
