/*
 * Binds the item list row layout to five typed child fields: the RecyclerView gvValues, the
 * ImageView ivEnter, a nested loading binding and two TextViews, tvItemTitle and tvValue. inflate
 * creates the row from the layout resource and hands it to bind. bind resolves the children in
 * that order and builds the binding through the private constructor. The first child not found
 * stops the lookups, and bind throws NullPointerException naming its ID.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

public final class LocalDeye5406AdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gvValues;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LocalDeye5406WidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvValue;

  private LocalDeye5406AdapterItemListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gvValues, @NonNull ImageView ivEnter,
      @NonNull LocalDeye5406WidgetLoadingBinding pbLoading, @NonNull TextView tvItemTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.gvValues = gvValues;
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
  public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true calls addView on it, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gvValues;
      RecyclerView gvValues = rootView.findViewById(id);
      if (gvValues == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Kept as a plain View and passed to LocalDeye5406WidgetLoadingBinding.bind, which yields
      // the binding stored in pbLoading.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      LocalDeye5406WidgetLoadingBinding binding_pbLoading = LocalDeye5406WidgetLoadingBinding.bind(pbLoading);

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

      // All five lookups succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new LocalDeye5406AdapterItemListBinding((LinearLayout) rootView, gvValues, ivEnter,
          binding_pbLoading, tvItemTitle, tvValue);
    }
    // Because id is reassigned before each lookup, it names the first missing view, e.g.
    // R.id.tvItemTitle if only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
