/*
 * Wraps the loading layout, whose root is itself the ProgressBar. Because of this, rootView and
 * pbLoading always refer to the same object. Inflation goes through bind, which does no child
 * lookup: it checks for null and casts.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar pbLoading;

  private LocalDaqinWidgetLoadingBinding(@NonNull ProgressBar rootView,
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
  public static LocalDaqinWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.local_daqin_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinWidgetLoadingBinding bind(@NonNull View rootView) {
    // Throws with the parameter name when given null, even though the parameter is marked
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be a ProgressBar, otherwise the cast fails with a ClassCastException.
    ProgressBar rootView2 = (ProgressBar) rootView;
    return new LocalDaqinWidgetLoadingBinding((ProgressBar) rootView, rootView2);
  }
}
