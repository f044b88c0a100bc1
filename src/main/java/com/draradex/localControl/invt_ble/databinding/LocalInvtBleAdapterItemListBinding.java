/*
 * Holds typed references to one item row: a LinearLayout root, an enter icon, a nested
 * loading-widget binding, a title text and a value text. inflate builds the row layout and passes
 * its root to bind. bind looks up the views in declared order and returns the binding, or throws
 * naming the first one it could not find.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleAdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LocalInvtBleWidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvValue;

  private LocalInvtBleAdapterItemListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEnter, @NonNull LocalInvtBleWidgetLoadingBinding pbLoading,
      @NonNull TextView tvItemTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
    this.pbLoading = pbLoading;
    this.tvItemTitle = tvItemTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_adapter_item_list, parent, false);
    // The layout is inflated without attaching and is added here only when attachToParent is true,
    // which then needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the id of the first missing view for
    // the exception below.
    missingId: {
      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The loading view is bound through its own binding class, so views missing inside it fail
      // there, before the title and value are checked.
      LocalInvtBleWidgetLoadingBinding binding_pbLoading = LocalInvtBleWidgetLoadingBinding.bind(pbLoading);

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new LocalInvtBleAdapterItemListBinding((LinearLayout) rootView, ivEnter,
          binding_pbLoading, tvItemTitle, tvValue);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
