/*
 * Binds a layout whose only view is an ImageView root, exposing that same object both through
 * getRoot and as ivDivider. inflate builds it and bind wraps it without any id lookup.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinLayoutDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same ImageView as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final ImageView ivDivider;

  private LocalDaqinLayoutDividerBinding(@NonNull ImageView rootView,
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
  public static LocalDaqinLayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinLayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null; the parent still shapes layout params either way.
    View root = inflater.inflate(R.layout.local_daqin_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinLayoutDividerBinding bind(@NonNull View rootView) {
    // No lookup runs before the cast below, so a null root is caught explicitly here, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly and its id is never checked. Any ImageView is accepted, and any
    // other view type throws ClassCastException.
    ImageView ivDivider = (ImageView) rootView;
    return new LocalDaqinLayoutDividerBinding((ImageView) rootView, ivDivider);
  }
}
