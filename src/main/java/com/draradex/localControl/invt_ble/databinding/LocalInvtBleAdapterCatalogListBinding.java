/*
 * Holds typed references to one catalog row: a RelativeLayout root, an image and a name text.
 * inflate builds the row layout and passes it to bind. bind reuses the root as itemDirectory and
 * looks up the other two views by id, throwing if either is absent.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleAdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemDirectory;

  @NonNull
  public final ImageView ivCatLine;

  @NonNull
  public final TextView tvCatName;

  private LocalInvtBleAdapterCatalogListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemDirectory, @NonNull ImageView ivCatLine,
      @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.itemDirectory = itemDirectory;
    this.ivCatLine = ivCatLine;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_adapter_catalog_list, parent, false);
    // Inflation is always unattached, and the root is added to parent only when asked, so that
    // path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break out of this block reports the id of the view that
    // was not found.
    missingId: {
      // itemDirectory is the root view itself, so it cannot be missing. The cast fails if the root
      // is not a RelativeLayout.
      RelativeLayout itemDirectory = (RelativeLayout) rootView;

      id = R.id.ivCatLine;
      ImageView ivCatLine = rootView.findViewById(id);
      if (ivCatLine == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      return new LocalInvtBleAdapterCatalogListBinding((RelativeLayout) rootView, itemDirectory,
          ivCatLine, tvCatName);
    }
    // The id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
