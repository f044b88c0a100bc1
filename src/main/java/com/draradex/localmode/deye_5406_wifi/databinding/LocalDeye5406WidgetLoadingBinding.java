/*
 * Wraps a layout whose only view is a ProgressBar, giving callers that bar as both the root and
 * pbLoading. inflate inflates the layout resource and defers to bind, which only casts the root.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406WidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar pbLoading;

  private LocalDeye5406WidgetLoadingBinding(@NonNull ProgressBar rootView,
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
  public static LocalDeye5406WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_deye_5406_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406WidgetLoadingBinding bind(@NonNull View rootView) {
    // With no findViewById call that could fail, a null argument is caught here and reported with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and pbLoading are one object, and a root of any other type throws
    // ClassCastException instead of the missing-view error that the multi-view bindings raise.
    ProgressBar pbLoading = (ProgressBar) rootView;

    return new LocalDeye5406WidgetLoadingBinding((ProgressBar) rootView, pbLoading);
  }
}
