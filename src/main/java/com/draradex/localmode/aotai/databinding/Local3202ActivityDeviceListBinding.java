/*
 * Binds the local_3202_activity_device_list layout: the device RecyclerView, its
 * SwipeRefreshLayout and the included title. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the children by ID and wraps the title in its own binding. A missing
 * child ends in a NullPointerException that names its resource.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final RecyclerView lvDeviceList;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final Local3202LayoutTitleBinding lyTitle;

  private Local3202ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevice, @NonNull RecyclerView lvDeviceList,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull Local3202LayoutTitleBinding lyTitle) {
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
  public static Local3202ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only supplies layout params. Passing true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.local_3202_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202ActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the item container
      LinearLayout itemDevice = (LinearLayout) rootView;
      // The root cast above runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException instead of the missing-ID error.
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
      // The title include is found as a plain View, then bound separately. That inner bind may
      // throw for its own missing views.
      Local3202LayoutTitleBinding binding_lyTitle = Local3202LayoutTitleBinding.bind(lyTitle);

      return new Local3202ActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
