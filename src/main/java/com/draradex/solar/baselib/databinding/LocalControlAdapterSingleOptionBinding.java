/*
 * Declares what callers see of the single-option row binding: two bindable variables, their
 * getters, and the factory methods that inflate or bind the layout. The concrete binding
 * implements the abstract setters and turns these values into view updates. The getters return
 * whatever was last set, including null.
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
import com.draradex.solar.baselib.entity.item.OptionRange;

// local_control_adapter_single_option
public abstract class LocalControlAdapterSingleOptionBinding extends ViewDataBinding {

  // variables
  @Bindable
  protected Boolean mIsSelect;
  /**
   * Holds the row's option, whose value supplies the label text; null is allowed.
   */
  @Bindable
  protected OptionRange mOption;

  protected LocalControlAdapterSingleOptionBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * The implementing setter stores the value and schedules a rebind; a null selection is shown as
   * not selected.
   */
  public abstract void setIsSelect(@Nullable Boolean IsSelect);

  public Boolean getIsSelect() {
    return mIsSelect;
  }

  public abstract void setOption(@Nullable OptionRange Option);

  public OptionRange getOption() {
    return mOption;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is false, the parent only
   * supplies layout parameters.
   */
  @NonNull
  public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LocalControlAdapterSingleOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_single_option, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (LocalControlAdapterSingleOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_single_option, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from the single-option layout, using the default
   * binding component.
   */
  public static LocalControlAdapterSingleOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterSingleOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (LocalControlAdapterSingleOptionBinding)bind(bindingComponent, view, R.layout.local_control_adapter_single_option);
  }
}
