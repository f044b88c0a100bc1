/*
 * Wraps a layout whose only element is an ImageView, exposing it both as the root and as
 * ivDivider. bind does no id lookups, so unlike the other bindings it has no missing-view path. It
 * fails only on a null root or one that is not an ImageView.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411LayoutDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivDivider;

  private LocalDy5411LayoutDividerBinding(@NonNull ImageView rootView,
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
  public static LocalDy5411LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_dy_5411_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411LayoutDividerBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the casts and be stored, since casting null does not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivDivider and rootView end up as the same object.
    ImageView ivDivider = (ImageView) rootView;

    return new LocalDy5411LayoutDividerBinding((ImageView) rootView, ivDivider);
  }
}
