/*
 * Binds the options dialog layout: a LinearLayout root with a divider sub-binding, a RecyclerView
 * named lvOptions, and three TextViews for cancel, confirm and the title. Both inflate methods
 * funnel into bind. Bind resolves each child by ID in a fixed order and throws before constructing
 * anything if one is absent. The binding only stores references; nothing here sets an adapter,
 * listener or text on them.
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

public final class LocalDaqinWidgetOptionsDialogBinding implements ViewBinding {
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

  private LocalDaqinWidgetOptionsDialogBinding(@NonNull LinearLayout rootView,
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
  public static LocalDaqinWidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinWidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation. Attaching happens
    // separately, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.local_daqin_widget_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinWidgetOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that was not found, and that ID is turned into the
    // exception message below.
    missingId: {
      id = R.id.ivDivider;
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // The divider's sub-binding is created right after its view is found, ahead of the other
      // lookups.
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

      // The root must be a LinearLayout for this cast; a different root type throws a
      // ClassCastException.
      return new LocalDaqinWidgetOptionsDialogBinding((LinearLayout) rootView, binding_ivDivider,
          lvOptions, tvCancel, tvConfirm, tvItemTitle);
    }
    // Resolves the numeric ID to its full resource name, for example package:id/lvOptions, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
