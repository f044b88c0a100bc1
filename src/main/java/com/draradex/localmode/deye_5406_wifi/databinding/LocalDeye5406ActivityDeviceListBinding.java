/*
 * Binds the device-list screen layout to typed fields so callers reach its views without repeated
 * lookups. inflate builds the view tree from the layout resource and passes it to bind. bind finds
 * each required child by ID, wraps the included title view in its own binding and stores
 * everything through the private constructor. The root LinearLayout doubles as itemDevice. A
 * missing child makes bind throw NullPointerException naming that ID.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public static LocalDeye5406ActivityDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params while attachment is left to
    // attachToParent; a true flag needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is itemDevice, so both fields hold the same view; a root that is not a
      // LinearLayout throws ClassCastException here.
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
      LocalDeye5406LayoutTitleBinding binding_lyTitle = LocalDeye5406LayoutTitleBinding.bind(lyTitle);

      return new LocalDeye5406ActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    // id still holds the last ID looked up, which is the one that came back null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
