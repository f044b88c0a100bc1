/*
 * Binds the local_deye_5407_widget_option_dialog layout under a ConstraintLayout root. The layout
 * holds a title, a list of options, an image, a button row with two texts, an error text and a
 * loading row with a progress bar. The inflate overloads create the tree, and bind resolves the
 * nine children by ID in a fixed order. The first child not found ends bind with an exception
 * naming it, so a returned binding has every field set.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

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

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407WidgetOptionDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to ConstraintLayout.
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

  private LocalDeye5407WidgetOptionDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static LocalDeye5407WidgetOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407WidgetOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive the root's layout params from
    // the parent's type. Attaching is done below only when attachToParent is true, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5407_widget_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407WidgetOptionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDivier;
      ImageView ivDivier = (ImageView) rootView.findViewById(id);
      if (ivDivier == null) {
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

      id = R.id.lvOptions;
      ListView lvOptions = (ListView) rootView.findViewById(id);
      if (lvOptions == null) {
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

      // Reached only when all nine lookups succeed. The root cast throws ClassCastException if the
      // outermost view is not a ConstraintLayout.
      return new LocalDeye5407WidgetOptionDialogBinding((ConstraintLayout) rootView, ivDivier,
          layoutButton, layoutLoading, lvOptions, pbLoading, tvError, tvNegative, tvPositive,
          tvTitle);
    }
    // Turns the integer ID into its package:type/entry name so the message points to the missing
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
