/*
 * Holds the views of the device list screen: a RecyclerView for devices, a SwipeRefreshLayout and
 * an included title bar. Inflation goes through bind, which looks up each required child by id. It
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, exposed under a second name.
   */
  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final RecyclerView lvDeviceList;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final LocalDeye5406LayoutTitleBinding lyTitle;

  private LocalDeye5406ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevice, @NonNull RecyclerView lvDeviceList,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalDeye5406LayoutTitleBinding lyTitle) {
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
  public static LocalDeye5406ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params resolve against it. Adding happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup here: the root itself serves as itemDevice, so this step cannot hit the
      // missing-view error. A root that is not a LinearLayout fails with ClassCastException
      // instead.
      LinearLayout itemDevice = (LinearLayout) rootView;

      id = R.id.lvDeviceList;
      RecyclerView lvDeviceList = (RecyclerView) rootView.findViewById(id);
      if (lvDeviceList == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // Nested bind for the included title, which throws on its own missing children.
      LocalDeye5406LayoutTitleBinding binding_lyTitle = LocalDeye5406LayoutTitleBinding.bind(lyTitle);

      return new LocalDeye5406ActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    // getResourceName gives a name of the form package:type/entry, so a missing swipe layout
    // yields a message ending in id/lyRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
