/*
 * Declares the binding type for a single value row: it keeps the value String for getValue and
 * offers the static factories that inflate the row layout or bind an existing row view. Writing
 * the text into the view is left to the subclass's setValue and its rebind.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.R;

// local_control_adapter_item_value
/**
 * One row of a parameter's value list: the root text view shows value.
 */
public abstract class LocalControlAdapterItemValueBinding extends ViewDataBinding {

  // variables
  @Bindable
  protected String mValue;

  /**
   * localFieldCount counts the observable fields the subclass watches; the implementation here
   * passes 0 because value is a plain String.
   */
  protected LocalControlAdapterItemValueBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; getValue returns the last value set
   * even before the text view shows it.
   */
  public abstract void setValue(@Nullable String Value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static LocalControlAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies the layout parameters and the row is not
    // added to it.
    return (LocalControlAdapterItemValueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_item_value, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the row gets no layout parameters until a container such as a
    // RecyclerView attaches it.
    return (LocalControlAdapterItemValueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_item_value, null, false, bindingComponent);
  }

  public static LocalControlAdapterItemValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterItemValueBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of local_control_adapter_item_value, since the layout id chooses
    // the binding class.
    return (LocalControlAdapterItemValueBinding)bind(bindingComponent, view, R.layout.local_control_adapter_item_value);
  }
}
