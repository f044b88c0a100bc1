/*
 * Gives typed access to a row layout with three TextViews: a title and two check labels, tvCheckR
 * and tvCheckRW. inflate produces the tree from the layout resource and passes it to bind, which
 * resolves the three ids in order and constructs the instance. Every field is final, so one
 * binding stays tied to one inflated row for its whole lifetime.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinB50dAdapterRegisterControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain TextView; the binding holds no checked state of its own for it or for
   * tvCheckRW.
   */
  @NonNull
  public final TextView tvCheckR;

  @NonNull
  public final TextView tvCheckRW;

  @NonNull
  public final TextView tvTitle;

  private LocalDaqinB50dAdapterRegisterControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCheckR, @NonNull TextView tvCheckRW, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCheckR = tvCheckR;
    this.tvCheckRW = tvCheckRW;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinB50dAdapterRegisterControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinB50dAdapterRegisterControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params for that parent's type. The
    // manual addView below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.local_daqin_b50d_adapter_register_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinB50dAdapterRegisterControlBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.tvCheckR;
      // The ids are resolved in the order tvCheckR, tvCheckRW, tvTitle. If both check labels are
      // missing, only tvCheckR is named in the exception.
      TextView tvCheckR = rootView.findViewById(id);
      if (tvCheckR == null) {
        break missingId;
      }

      id = R.id.tvCheckRW;
      TextView tvCheckRW = rootView.findViewById(id);
      if (tvCheckRW == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type surfaces as
      // ClassCastException rather than as a missing-view report.
      return new LocalDaqinB50dAdapterRegisterControlBinding((RelativeLayout) rootView, tvCheckR,
          tvCheckRW, tvTitle);
    }
    // getResourceName turns the stored int id back into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
