/*
 * Binds the local_3202_layout_divider layout, whose root is itself the divider ImageView. There
 * are no child lookups: bind checks for null and exposes the root as both getRoot and ivDivider.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202LayoutDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivDivider;

  private Local3202LayoutDividerBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivDivider) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_3202_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202LayoutDividerBinding bind(@NonNull View rootView) {
    // This is the only null check in bind. The message is the literal "rootView", not a resource
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast twice and stored in both fields, so a root that is not an ImageView
    // fails here with a ClassCastException.
    ImageView ivDivider = (ImageView) rootView;
    return new Local3202LayoutDividerBinding((ImageView) rootView, ivDivider);
  }
}
