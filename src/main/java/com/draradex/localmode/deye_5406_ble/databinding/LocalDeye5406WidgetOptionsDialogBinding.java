/*
 * Wraps a dialog layout whose root is a RelativeLayout holding a title, a RecyclerView of options,
 * cancel and confirm texts, and an included divider layout, so callers reach those views through
 * typed fields. The inflate methods build the view tree and then hand it to bind, which looks up
 * each child by id and fails with the missing view's resource name.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406WidgetOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LocalDeye5406LayoutDividerBinding ivDivider;

  @NonNull
  public final RecyclerView lvOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Private, so instances come only from bind after every child view has been found.
   */
  private LocalDeye5406WidgetOptionsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LocalDeye5406LayoutDividerBinding ivDivider, @NonNull RecyclerView lvOptions,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
    this.lvOptions = lvOptions;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself, so when attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.local_deye_5406_widget_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves the id of the
    // view that was not found.
    missingId: {
      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // The divider is an included layout, so it is wrapped in its own binding instead of being
      // kept as a plain View.
      LocalDeye5406LayoutDividerBinding binding_ivDivider = LocalDeye5406LayoutDividerBinding.bind(ivDivider);

      id = R.id.lvOptions;
      RecyclerView lvOptions = rootView.findViewById(id);
      if (lvOptions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new LocalDeye5406WidgetOptionsDialogBinding((RelativeLayout) rootView,
          binding_ivDivider, lvOptions, tvCancel, tvConfirm, tvItemTitle);
    }
    // Reached only by a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
