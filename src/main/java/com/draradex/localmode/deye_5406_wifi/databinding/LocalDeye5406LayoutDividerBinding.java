/*
 * Wraps a layout made of a single ImageView, the divider that the dialog bindings include. The
 * root view is itself the divider, so bind does no child lookup and succeeds for any ImageView
 * root.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406LayoutDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivDivider;

  private LocalDeye5406LayoutDividerBinding(@NonNull ImageView rootView,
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
  public static LocalDeye5406LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_deye_5406_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406LayoutDividerBinding bind(@NonNull View rootView) {
    // Unlike the multi-view bindings this one never calls findViewById, so it checks the argument
    // explicitly, and a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivDivider and getRoot() return the same object, and a root that is not an ImageView throws
    // ClassCastException here.
    ImageView ivDivider = (ImageView) rootView;

    return new LocalDeye5406LayoutDividerBinding((ImageView) rootView, ivDivider);
  }
}
