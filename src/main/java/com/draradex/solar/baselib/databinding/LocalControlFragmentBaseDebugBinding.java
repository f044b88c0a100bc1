/*
 * Exposes the debug base fragment layout as a binding with no variables and no named views.
 * Callers obtain it only through the inflate and bind factories, which all resolve to the same
 * layout resource through ViewDataBinding.inflateInternal or bind.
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

// local_control_fragment_base_debug
public abstract class LocalControlFragmentBaseDebugBinding extends ViewDataBinding {

  /**
   * Passes through the binding component and the count of observed local fields, which the
   * concrete class sets to 0.
   */
  protected LocalControlFragmentBaseDebugBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Inflates with the default binding component; the parent gives layout parameters and, if
   * attachToRoot is true, receives the view.
   */
  @NonNull
  public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LocalControlFragmentBaseDebugBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_base_debug, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (LocalControlFragmentBaseDebugBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_base_debug, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated debug layout view with the default binding component.
   */
  public static LocalControlFragmentBaseDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlFragmentBaseDebugBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (LocalControlFragmentBaseDebugBinding)bind(bindingComponent, view, R.layout.local_control_fragment_base_debug);
  }
}
