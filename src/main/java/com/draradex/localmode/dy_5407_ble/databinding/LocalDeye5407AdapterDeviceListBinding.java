/*
 * Gives typed access to a device list row layout: a nested loading binding and the two text views
 * tvDevAddress and tvDevName. bind finds each of them by ID under the root and returns the
 * binding, or throws naming the first one missing.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407AdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as its own binding and not as a bare view, so the loading widget's children are
   * reached through it.
   */
  @NonNull
  public final LocalDeye5407WidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDevName;

  private LocalDeye5407AdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDeye5407WidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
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
  public static LocalDeye5407AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for its layout parameters but not attached; the caller
    // adds it unless attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5407_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407AdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from this block leaves it on the missing view.
    missingId: {
      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The nested binding is built before the text views are checked, so it is created even when
      // a later lookup fails.
      LocalDeye5407WidgetLoadingBinding binding_pbLoading = LocalDeye5407WidgetLoadingBinding.bind(pbLoading);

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

      return new LocalDeye5407AdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading,
          tvDevAddress, tvDevName);
    }
    // Only reached after a break; turns the ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
