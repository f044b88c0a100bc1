/*
 * Binds the device-list screen. inflate builds the tree from its layout, bind resolves the list,
 * the refresh container and the title, and the constructor stores them for callers. The title is
 * an included layout, so its lookup yields a nested binding object that callers reach through
 * lyTitle. The root LinearLayout also serves as itemDevice, so both fields hold the same view.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final RecyclerView lvDeviceList;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final LocalDaqinLayoutTitleBinding lyTitle;

  private LocalDaqinActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevice, @NonNull RecyclerView lvDeviceList,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalDaqinLayoutTitleBinding lyTitle) {
    this.rootView = rootView;
    this.itemDevice = itemDevice;
    this.lvDeviceList = lvDeviceList;
    this.lyRefresh = lyRefresh;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the view passed to bind stays the layout root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemDevice is the root itself, cast rather than looked up, so it cannot be missing. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout itemDevice = (LinearLayout) rootView;

      id = R.id.lvDeviceList;
      RecyclerView lvDeviceList = rootView.findViewById(id);
      if (lvDeviceList == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      // The included title is found as a plain View and handed to the title binding's own bind,
      // which resolves the title's children.
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      LocalDaqinLayoutTitleBinding binding_lyTitle = LocalDaqinLayoutTitleBinding.bind(lyTitle);

      return new LocalDaqinActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    // id still holds the id whose lookup returned null, for example R.id.lyRefresh when the list
    // was found but the refresh layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
