/*
 * Binds the local_3202_widget_option_dialog layout, whose root is a ConstraintLayout, and exposes
 * its ImageView, ListView, two inner LinearLayouts, ProgressBar and four TextViews as public final
 * fields. Both inflate overloads inflate the layout and pass the result to bind. bind finds each
 * child by id under the root and returns a binding only when all nine are present; otherwise it
 * throws, naming the first one missing. Views are checked in a fixed order, so when several are
 * missing the reported id is the earliest in that order.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202WidgetOptionDialogBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDivier;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ListView lvOptions;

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

  private Local3202WidgetOptionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDivier, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutLoading, @NonNull ListView lvOptions,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvError, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDivier = ivDivier;
    this.layoutButton = layoutButton;
    this.layoutLoading = layoutLoading;
    this.lvOptions = lvOptions;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202WidgetOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202WidgetOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes layout params. attachToParent true
    // then adds the view with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.local_3202_widget_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202WidgetOptionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out with id set to the id just searched. For instance, if ivDivier
    // and layoutButton exist but layoutLoading does not, id holds R.id.layoutLoading, and
    // lvOptions and the later views are never searched.
    missingId: {
      id = R.id.ivDivier;
      ImageView ivDivier = rootView.findViewById(id);
      if (ivDivier == null) {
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

      id = R.id.lvOptions;
      ListView lvOptions = rootView.findViewById(id);
      if (lvOptions == null) {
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

      // Casting the root to ConstraintLayout requires the layout's top view to be one; otherwise
      // ClassCastException is thrown here.
      return new Local3202WidgetOptionDialogBinding((ConstraintLayout) rootView, ivDivier,
          layoutButton, layoutLoading, lvOptions, pbLoading, tvError, tvNegative, tvPositive,
          tvTitle);
    }
    // Reached only through a break; it turns the saved id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
