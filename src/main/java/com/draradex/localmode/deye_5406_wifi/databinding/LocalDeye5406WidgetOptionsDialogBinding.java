/*
 * Binds the options dialog layout: a RelativeLayout root with a RecyclerView of options, TextViews
 * for the title, cancel and confirm, and an included divider held as a nested
 * LocalDeye5406LayoutDividerBinding. inflate always routes through bind, which resolves the
 * divider first and then the other children in declaration order. The first child not found ends
 * binding with a NullPointerException carrying its resource name, and no partial binding is
 * returned.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406WidgetOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the divider's own binding, whose root is the included ImageView, instead of the view
   * itself.
   */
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

  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching, not the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_widget_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406WidgetOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // The include is bound before lvOptions is checked, so a divider that is not an ImageView
      // raises ClassCastException ahead of any missing-view error.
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

      // The root is cast to RelativeLayout only after every child is found, so a wrong root type
      // surfaces here as ClassCastException.
      return new LocalDeye5406WidgetOptionsDialogBinding((RelativeLayout) rootView, binding_ivDivider,
          lvOptions, tvCancel, tvConfirm, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
