/*
 * Holds the views of one catalog list row: a RelativeLayout root that doubles as itemDirectory, a
 * name text and a line image. Both inflate overloads end in bind. bind checks ivCatLine and then
 * tvCatName by id, and throws a NullPointerException naming the first one absent.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root, reached through a second field.
   */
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
    // The parent is passed for layout params only; attaching is done below by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Taken straight from the root without a lookup, so it cannot trigger the missing-view
      // error.
      RelativeLayout itemDirectory = (RelativeLayout) rootView;

      id = R.id.ivCatLine;
      ImageView ivCatLine = (ImageView) rootView.findViewById(id);
      if (ivCatLine == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = (TextView) rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      return new LocalDeye5406AdapterCatalogListBinding((RelativeLayout) rootView, itemDirectory,
          ivCatLine, tvCatName);
    }
    // If ivCatLine is absent, id still equals R.id.ivCatLine, and the message ends with its
    // resource name, of the form package:id/ivCatLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
