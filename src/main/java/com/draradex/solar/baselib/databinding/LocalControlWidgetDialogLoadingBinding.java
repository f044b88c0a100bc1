/*
 * Declares the binding type of the loading dialog layout, which exposes no views and no variables.
 * It offers only static factories that inflate that layout or attach to an already inflated view,
 * casting the result to this type. The one-argument and three-argument inflate forms and
 * bind(View) pass DataBindingUtil's default component on to the deprecated forms.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.R;

// local_control_widget_dialog_loading
/**
 * The loading dialog only shows a progress bar, so the binding holds no views or variables.
 */
public abstract class LocalControlWidgetDialogLoadingBinding extends ViewDataBinding {

  protected LocalControlWidgetDialogLoadingBinding(Object bindingComponent, View root, int localFieldCount) {
    // The loading binding implementation passes 0 here, as it observes nothing.
    super(bindingComponent, root, localFieldCount);
  }

  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (LocalControlWidgetDialogLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_loading, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attaching; the caller adds the root to a window or container.
    return (LocalControlWidgetDialogLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_loading, null, false, bindingComponent);
  }

  public static LocalControlWidgetDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlWidgetDialogLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view inflated elsewhere from this layout without inflating it again.
    return (LocalControlWidgetDialogLoadingBinding)bind(bindingComponent, view, R.layout.local_control_widget_dialog_loading);
  }
}
