/*
 * View binding for a catalog list entry. The root RelativeLayout doubles as itemDirectory, and
 * bind looks up the divider image and the name text by ID. If either cannot be found, bind throws
 * naming that ID. inflate creates the views, and bind checks them and builds the binding through
 * the private constructor.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemDirectory;

  @NonNull
  public final ImageView ivCatLine;

  @NonNull
  public final TextView tvCatName;

  /**
   * Private, so every instance comes from bind with all views present.
   */
  private LocalDy5411AdapterCatalogListBinding(@NonNull RelativeLayout rootView,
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
  public static LocalDy5411AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached afterward when requested, and a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.local_dy_5411_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterCatalogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // itemDirectory is the root cast to RelativeLayout, so it needs no lookup and can never be
      // absent; it and rootView are the same object.
      RelativeLayout itemDirectory = (RelativeLayout) rootView;

      // id holds the ID being looked up, so a break leaves the failed ID for the message below.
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

      return new LocalDy5411AdapterCatalogListBinding((RelativeLayout) rootView, itemDirectory,
          ivCatLine, tvCatName);
    }
    // Reached only after a failed lookup; the ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
