/*
 * Wraps the local_3202_widget_loading layout, whose root is the ProgressBar itself, so getRoot and
 * pbLoading refer to the same view. inflate builds the view and passes it to bind, which only
 * checks for null and casts, with no child lookup.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202WidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar pbLoading;

  private Local3202WidgetLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the view afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.local_3202_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202WidgetLoadingBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException named after the argument instead of failing
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the root is the progress bar; a root of any other type
    // throws ClassCastException here.
    ProgressBar pbLoading = (ProgressBar) rootView;

    return new Local3202WidgetLoadingBinding((ProgressBar) rootView, pbLoading);
  }
}
