/*
 * Binds one row of the local_3202_adapter_device_list layout: the device name and address labels
 * plus a nested loading widget. The inflate overloads build the row and call bind. bind finds each
 * child by ID and wraps the loading widget with Local3202WidgetLoadingBinding. It throws with the
 * resource name of the first missing view.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202AdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the loading widget's own binding rather than the raw view. Its contents are reached
   * through that binding's fields.
   */
  @NonNull
  public final Local3202WidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDevName;

  private Local3202AdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull Local3202WidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
      @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvDevAddress = tvDevAddress;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row its layout params. Attaching stays manual, so rows meant for a list
    // are normally inflated with false.
    View root = inflater.inflate(R.layout.local_3202_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202AdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // Binding is delegated only after the view is found. Any exception from the nested bind
      // propagates out of this method.
      Local3202WidgetLoadingBinding binding_pbLoading = Local3202WidgetLoadingBinding.bind(pbLoading);

      id = R.id.tvDevAddress;
      TextView tvDevAddress = rootView.findViewById(id);
      if (tvDevAddress == null) {
        break missingId;
      }

      id = R.id.tvDevName;
      TextView tvDevName = rootView.findViewById(id);
      if (tvDevName == null) {
        break missingId;
      }

      // This runs only when the loading widget and both labels are present. The root must be a
      // LinearLayout for the cast to succeed.
      return new Local3202AdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading,
          tvDevAddress, tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
