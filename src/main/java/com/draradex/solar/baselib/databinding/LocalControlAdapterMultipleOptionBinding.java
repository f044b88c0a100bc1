/*
 * Declares the binding type of the multiple option item layout, with two bindable variables, an
 * option and a selected flag. Static factories inflate the layout or bind an existing view and
 * cast the result to this type. The setters are abstract and only the plain getters live here, so
 * all rebinding on a new value is left to the concrete subclass.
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

import com.draradex.solar.baselib.entity.item.OptionRange;

import com.draradex.solar.baselib.R;

// local_control_adapter_multiple_option
/**
 * One option of the multiple choice dialog: its text and a tick that follows isSelect.
 */
public abstract class LocalControlAdapterMultipleOptionBinding extends ViewDataBinding {

  // variables
  @Bindable
  protected Boolean mIsSelect;
  /**
   * Null until setOption stores a value; getOption returns whatever was last stored.
   */
  @Bindable
  protected OptionRange mOption;

  protected LocalControlAdapterMultipleOptionBinding(Object bindingComponent, View root, int localFieldCount) {
    // localFieldCount is the number of observable fields the superclass tracks for this layout.
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setIsSelect(@Nullable Boolean IsSelect);

  @Nullable
  public Boolean getIsSelect() {
    return mIsSelect;
  }

  public abstract void setOption(@Nullable OptionRange Option);

  @Nullable
  public OptionRange getOption() {
    return mOption;
  }

  @NonNull
  public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil instead of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LocalControlAdapterMultipleOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_multiple_option, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (LocalControlAdapterMultipleOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_multiple_option, null, false, bindingComponent);
  }

  public static LocalControlAdapterMultipleOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterMultipleOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Works on a view already inflated from this layout, without inflating it again.
    return (LocalControlAdapterMultipleOptionBinding)bind(bindingComponent, view, R.layout.local_control_adapter_multiple_option);
  }
}
