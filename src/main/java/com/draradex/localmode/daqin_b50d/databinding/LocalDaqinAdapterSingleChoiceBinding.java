/*
 * Binds a layout with a RelativeLayout root that contains an ImageView and a TextView. inflate
 * creates the tree, bind resolves ivCheck and then tvOption by id and passes them to the private
 * constructor, and getRoot returns the root for adding to a list or container. A missing child
 * makes bind throw with that child's resource name.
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

public final class LocalDaqinAdapterSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvOption;

  private LocalDaqinAdapterSingleChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by addView, so the view
    // handed to bind stays the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_adapter_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterSingleChoiceBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup under way, so after a break it identifies the absent view.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different root element throws ClassCastException.
      return new LocalDaqinAdapterSingleChoiceBinding((RelativeLayout) rootView, ivCheck, tvOption);
    }
    // For example, if ivCheck exists and tvOption does not, the message ends with the resource
    // name of R.id.tvOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
