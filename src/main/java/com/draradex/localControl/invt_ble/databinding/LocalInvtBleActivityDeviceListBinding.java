/*
 * Holds typed references to the views of the device-list screen layout: a LinearLayout root, a
 * RecyclerView, a SwipeRefreshLayout and a nested title binding. inflate builds the layout and
 * passes its root to bind. bind looks up each required view by id and builds the binding, or
 * throws if any view is absent.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final RecyclerView lvDeviceList;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final LocalInvtBleLayoutTitleBinding lyTitle;

  private LocalInvtBleActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevice, @NonNull RecyclerView lvDeviceList,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalInvtBleLayoutTitleBinding lyTitle) {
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
  public static LocalInvtBleActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_activity_device_list, parent, false);
    // The layout is always inflated with attachToParent false and added afterwards, so passing
    // true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labelled block
    // therefore leaves the id of the first missing view for the error message below.
    missingId: {
      // itemDevice is the root itself, so it needs no lookup and cannot be missing. The cast
      // throws ClassCastException if the root is not a LinearLayout.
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
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title view is bound through its own binding class, which can itself throw for views
      // missing inside the title.
      LocalInvtBleLayoutTitleBinding binding_lyTitle = LocalInvtBleLayoutTitleBinding.bind(lyTitle);

      return new LocalInvtBleActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
