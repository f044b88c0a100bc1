/*
 * Binds the local_deye_5407_widget_input_dialog layout: an edit field, title and error texts, two
 * button texts in one row, and a separate loading row with a progress bar. The inflate overloads
 * create the tree and bind resolves all eight children by ID under a LinearLayout root. A missing
 * child stops bind with an exception naming that child, so the constructor never receives null.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407WidgetInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  private LocalDeye5407WidgetInputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etValue, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutLoading, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvError, @NonNull TextView tvNegative, @NonNull TextView tvPositive,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.layoutButton = layoutButton;
    this.layoutLoading = layoutLoading;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes the root's layout params; attachment happens below
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5407_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407WidgetInputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etValue;
      EditText etValue = (EditText) rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = (LinearLayout) rootView.findViewById(id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = (LinearLayout) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = (TextView) rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = (TextView) rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast requires the layout's outermost
      // view to be a LinearLayout.
      return new LocalDeye5407WidgetInputDialogBinding((LinearLayout) rootView, etValue,
          layoutButton, layoutLoading, pbLoading, tvError, tvNegative, tvPositive, tvTitle);
    }
    // getResourceName yields the readable package:type/entry form of the failing ID. The
    // NullPointerException carries that name so the absent view can be traced back to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
