/*
 * Wraps the root of the divider layout, which exposes no child views, so the binding carries only
 * getRoot. Both inflate overloads end in bind, and the one-argument form inflates without a parent
 * and never attaches.
 */
package com.draradex.local.control.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.local.control.lib_common.R;

public final class LocalControlLayoutDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LocalControlLayoutDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalControlLayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalControlLayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false and the view is added afterwards, so the parent's layout
    // params apply while the returned root stays the inflated view itself. Attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_control_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalControlLayoutDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LocalControlLayoutDividerBinding(rootView);
  }
}
