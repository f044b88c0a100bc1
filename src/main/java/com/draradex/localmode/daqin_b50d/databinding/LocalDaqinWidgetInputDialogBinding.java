/*
 * Binds the views of the input dialog layout: a RelativeLayout root holding an EditText, a divider
 * sub-binding, and three TextViews for cancel, confirm and the title. Both inflate methods end in
 * bind, and bind can also be called on a view that is already inflated. Bind looks up each child
 * by ID and throws before any binding object exists if one is missing. The result holds only final
 * references, fixed at bind time.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinWidgetInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etValue;

  /**
   * Exposes the divider as its own binding object built from the included view, not as the raw
   * View.
   */
  @NonNull
  public final LocalDaqinLayoutDividerBinding ivDivider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemTitle;

  private LocalDaqinWidgetInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etValue, @NonNull LocalDaqinLayoutDividerBinding ivDivider,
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
  public static LocalDaqinWidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root neither gets layout params from a parent nor is
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinWidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching the view. Attaching is done below, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinWidgetInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block while id still holds that view's ID, so the
    // exception names the first missing view in lookup order.
    missingId: {
      id = R.id.etValue;
      EditText etValue = rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }
      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // The sub-binding is built as soon as the divider is found, before the remaining views are
      // checked.
      LocalDaqinLayoutDividerBinding binding_ivDivider = LocalDaqinLayoutDividerBinding.bind(ivDivider);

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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new LocalDaqinWidgetInputDialogBinding((RelativeLayout) rootView, etValue,
          binding_ivDivider, tvCancel, tvConfirm, tvItemTitle);
    }
    // getResourceName returns the full name, for example package:id/etValue, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
