/*
 * Binds a layout with a RelativeLayout root that holds an ImageView and a TextView. inflate builds
 * it, bind finds the two children by id, and the private constructor stores them. bind either
 * returns an object with both fields set or throws an exception that names the missing id.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvTitle;

  private LocalDaqinAdapterCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards so bind receives the layout root.
    // Attaching with a null parent fails.
    View root = inflater.inflate(R.layout.local_daqin_adapter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception can name the absent view.
    int id;
    missingId: {
      id = R.id.ivLine;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      // This is reached only if ivLine was found. If tvTitle is then missing, id holds
      // R.id.tvTitle when the block exits.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new LocalDaqinAdapterCategoryBinding((RelativeLayout) rootView, ivLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
