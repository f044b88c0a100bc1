/*
 * Binds the weeks dialog layout to a LinearLayout root, a divider sub-binding, a RecyclerView
 * named lvOptions, and cancel, confirm and title TextViews. It uses the same IDs and lookup order
 * as the options dialog binding but inflates a different layout. Both inflate methods end in bind,
 * which fails with the name of the first missing view. The binding stores these references and
 * nothing else.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinWidgetWeeksDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDaqinLayoutDividerBinding ivDivider;

  @NonNull
  public final RecyclerView lvOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvItemTitle;

  private LocalDaqinWidgetWeeksDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDaqinLayoutDividerBinding ivDivider, @NonNull RecyclerView lvOptions,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinWidgetWeeksDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinWidgetWeeksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create layout params; addView below does the attaching,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_widget_weeks_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinWidgetWeeksDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and leaves id naming the missing view, for
    // example R.id.tvConfirm if only that one is absent.
    missingId: {
      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // The divider view is wrapped in its own binding before lvOptions and the TextViews are
      // looked up.
      LocalDaqinLayoutDividerBinding binding_ivDivider = LocalDaqinLayoutDividerBinding.bind(ivDivider);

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

      // This cast requires the layout's root to be a LinearLayout, otherwise it throws a
      // ClassCastException.
      return new LocalDaqinWidgetWeeksDialogBinding((LinearLayout) rootView, binding_ivDivider,
          lvOptions, tvCancel, tvConfirm, tvItemTitle);
    }
    // The resource name, for example package:id/tvItemTitle, makes the exception identify which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
