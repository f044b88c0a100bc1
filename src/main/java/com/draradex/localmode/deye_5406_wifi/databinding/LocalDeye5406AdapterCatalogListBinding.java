/*
 * Binds the catalog list row layout to typed fields: the RelativeLayout root, reused as
 * itemDirectory, plus the ivCatLine image and the tvCatName text. inflate creates the row from the
 * layout resource, and bind resolves the two children by ID. If either child is absent, bind
 * throws NullPointerException with the missing ID's name.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemDirectory;

  @NonNull
  public final ImageView ivCatLine;

  @NonNull
  public final TextView tvCatName;

  private LocalDeye5406AdapterCatalogListBinding(@NonNull RelativeLayout rootView,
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
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the row layout params from the parent without adding it;
    // attachToParent true adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as itemDirectory, so both fields point to one view; a root that is
      // not a RelativeLayout throws ClassCastException.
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

      return new LocalDeye5406AdapterCatalogListBinding((RelativeLayout) rootView, itemDirectory,
          ivCatLine, tvCatName);
    }
    // id holds whichever of the two lookups returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
