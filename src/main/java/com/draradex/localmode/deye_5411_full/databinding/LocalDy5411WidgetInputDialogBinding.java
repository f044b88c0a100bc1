/*
 * Binds the input dialog body under a RelativeLayout root: an EditText, a title TextView, two
 * action TextViews and an included divider. inflate leaves the tree unattached unless asked. bind
 * then resolves etValue, ivDivider, tvCancel, tvConfirm and tvItemTitle in that order and throws,
 * naming the first one absent. The divider is wrapped in LocalDy5411LayoutDividerBinding, so
 * callers reach it through ivDivider.ivDivider or ivDivider.getRoot.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411WidgetInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etValue;

  /**
   * Holds a nested binding, not a view; its root is the included divider element.
   */
  @NonNull
  public final LocalDy5411LayoutDividerBinding ivDivider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemTitle;

  private LocalDy5411WidgetInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etValue, @NonNull LocalDy5411LayoutDividerBinding ivDivider,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.ivDivider = ivDivider;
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
  public static LocalDy5411WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated RelativeLayout is returned because attachToRoot is false; attaching it by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.local_dy_5411_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411WidgetInputDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.etValue;
      EditText etValue = (EditText) rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // That bind casts the found view to ImageView, so the element with this id must itself be an
      // ImageView. Otherwise this throws ClassCastException instead of reporting a missing id.
      LocalDy5411LayoutDividerBinding binding_ivDivider = LocalDy5411LayoutDividerBinding.bind(ivDivider);

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = (TextView) rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new LocalDy5411WidgetInputDialogBinding((RelativeLayout) rootView, etValue,
          binding_ivDivider, tvCancel, tvConfirm, tvItemTitle);
    }
    // For example, with etValue and the divider present but tvCancel absent, id holds
    // R.id.tvCancel here and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
