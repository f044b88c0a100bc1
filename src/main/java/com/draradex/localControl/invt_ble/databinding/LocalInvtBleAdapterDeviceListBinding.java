/*
 * Holds typed references to one device row: a LinearLayout root, a nested loading-widget binding,
 * and address and name texts. inflate builds the row layout and hands it to bind. bind finds each
 * view by id in order and returns the binding, or throws for the first missing one.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleAdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalInvtBleWidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDevName;

  private LocalInvtBleAdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalInvtBleWidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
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
  public static LocalInvtBleAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_adapter_device_list, parent, false);
    // The row is inflated unattached and added only on request, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the failing view's id for the message
    // below.
    missingId: {
      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The loading view is wrapped in its own binding, which may throw for a view missing inside
      // it before the address and name are checked.
      LocalInvtBleWidgetLoadingBinding binding_pbLoading = LocalInvtBleWidgetLoadingBinding.bind(pbLoading);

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

      return new LocalInvtBleAdapterDeviceListBinding((LinearLayout) rootView,
          binding_pbLoading, tvDevAddress, tvDevName);
    }
    // The missing id is turned into its resource name so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
