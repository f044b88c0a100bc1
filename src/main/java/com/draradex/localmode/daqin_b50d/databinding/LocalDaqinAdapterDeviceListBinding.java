/*
 * Binds a LinearLayout-rooted layout with two TextViews and an included loading widget. bind looks
 * up the loading include first and wraps it in its own binding, then finds the two text views. A
 * missing view stops the lookup and throws with its resource name. Callers reach the loading
 * widget's inner views through pbLoading rather than directly.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDaqinWidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDevName;

  private LocalDaqinAdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDaqinWidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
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
  public static LocalDaqinAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so bind gets the layout root rather than parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      // pbLoading is an include, so its root is fetched as a plain View and bound by the nested
      // binding on the next line.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The nested bind runs before the text views are checked, so any failure it raises surfaces
      // before a missing tvDevAddress or tvDevName would be reported.
      LocalDaqinWidgetLoadingBinding binding_pbLoading = LocalDaqinWidgetLoadingBinding.bind(pbLoading);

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

      return new LocalDaqinAdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading,
          tvDevAddress, tvDevName);
    }
    // id is the last one assigned, for example R.id.tvDevName when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
