/*
 * Binds the device list row layout to typed fields: a nested loading binding and the tvDevName and
 * tvDevAddress TextViews. bind finds each child by ID in the order pbLoading, tvDevAddress,
 * tvDevName. The loading view is wrapped by LocalDeye5406WidgetLoadingBinding.bind before the text
 * lookups run. Any missing child makes bind throw NullPointerException naming its ID.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406AdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDeye5406WidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDevName;

  private LocalDeye5406AdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDeye5406WidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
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
  public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attachToParent true adds the row
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      // Fetched as a plain View because it is handed to the loading binding's own bind rather than
      // stored directly.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      LocalDeye5406WidgetLoadingBinding binding_pbLoading = LocalDeye5406WidgetLoadingBinding.bind(pbLoading);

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

      // The root must be a LinearLayout for this cast to succeed.
      return new LocalDeye5406AdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading,
          tvDevAddress, tvDevName);
    }
    // id is the one whose lookup returned null, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
