/*
 * Binds the input dialog layout: a RelativeLayout root with an EditText for the value, TextViews
 * for the title, unit, cancel and confirm, and an included divider. bind resolves the six children
 * in order and wraps the divider in its own LocalDeye5406LayoutDividerBinding, so callers reach
 * the divider ImageView through ivDivider.ivDivider or ivDivider.getRoot(). A missing child stops
 * binding with a NullPointerException that names that child.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406WidgetInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etValue;

  /**
   * A nested binding rather than a view, because the divider comes from an included layout whose
   * root is the ImageView.
   */
  @NonNull
  public final LocalDeye5406LayoutDividerBinding ivDivider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvUnit;

  private LocalDeye5406WidgetInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etValue, @NonNull LocalDeye5406LayoutDividerBinding ivDivider,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.ivDivider = ivDivider;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvItemTitle = tvItemTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406WidgetInputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etValue;
      EditText etValue = rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      // Looked up as a plain View because its type is checked only inside the nested bind call.
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a divider that is not an ImageView throws
      // ClassCastException even when later children such as tvUnit are also missing.
      LocalDeye5406LayoutDividerBinding binding_ivDivider = LocalDeye5406LayoutDividerBinding.bind(ivDivider);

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

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      return new LocalDeye5406WidgetInputDialogBinding((RelativeLayout) rootView, etValue,
          binding_ivDivider, tvCancel, tvConfirm, tvItemTitle, tvUnit);
    }
    // For example, a layout lacking tvUnit passes every earlier check and leaves id at
    // R.id.tvUnit, so the message ends with id/tvUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
