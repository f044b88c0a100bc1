/*
 * Binds the views of the local_3202_widget_input_dialog layout, whose root is a LinearLayout, into
 * one object with public final fields for its EditText, four TextViews, two inner LinearLayouts
 * and ProgressBar. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each child by id and either returns a fully filled binding or throws, so no field is null once
 * an instance exists. Callers that already hold an inflated view can call bind directly.
 */
package com.draradex.localmode.aotai.databinding;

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

import com.draradex.localmode.aotai.R;

public final class Local3202WidgetInputDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that bind received.
   */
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

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private Local3202WidgetInputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etValue, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvError,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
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
  public static Local3202WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.local_3202_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202WidgetInputDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets a failed lookup skip the constructor call and reach the error path
    // with id still set to the id that failed. For example, if etValue is found but layoutButton
    // is not, id is R.id.layoutButton when the block is left.
    missingId: {
      id = R.id.etValue;
      EditText etValue = rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = rootView.findViewById(id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with ClassCastException instead of the missing-view message.
      return new Local3202WidgetInputDialogBinding((LinearLayout) rootView, etValue, layoutButton,
          layoutLoading, pbLoading, tvError, tvNegative, tvPositive, tvTitle);
    }
    // Reached only through a break; it turns the numeric id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
