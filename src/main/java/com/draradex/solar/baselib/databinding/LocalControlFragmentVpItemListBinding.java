/*
 * Binding for the pager page layout, which holds a single RecyclerView exposed as listItems. It
 * declares no variables, and its factories inflate or bind the page layout with either the default
 * or a given binding component.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.baselib.R;

// local_control_fragment_vp_item_list
public abstract class LocalControlFragmentVpItemListBinding extends ViewDataBinding {

  // views
  @NonNull
  public final RecyclerView listItems;

  /**
   * listItems is assigned once, from the view the concrete binding resolved.
   */
  protected LocalControlFragmentVpItemListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView listItems) {
    super(bindingComponent, root, localFieldCount);
    this.listItems = listItems;

  }

  /**
   * Inflates with the default binding component; the parent supplies layout parameters and
   * receives the view only when attachToRoot is true.
   */
  @NonNull
  public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LocalControlFragmentVpItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_vp_item_list, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a detached page with the default binding component.
   */
  @NonNull
  public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (LocalControlFragmentVpItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_vp_item_list, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from the page layout.
   */
  public static LocalControlFragmentVpItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlFragmentVpItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (LocalControlFragmentVpItemListBinding)bind(bindingComponent, view, R.layout.local_control_fragment_vp_item_list);
  }
}
