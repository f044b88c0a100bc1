/*
 * Declares the binding type for the list page layout and the static factories that either inflate
 * that layout or bind an existing view of it. The subclass finds the RecyclerView and hands it to
 * the constructor, which keeps it in the final field.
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

// local_control_adapter_item_list
/**
 * listItems is the page's only id view; the adapter and layout manager are set from code.
 */
public abstract class LocalControlAdapterItemListBinding extends ViewDataBinding {

  // views
  @NonNull
  public final RecyclerView listItems;

  /**
   * localFieldCount is the number of observable fields the subclass watches; the implementation
   * here passes 0.
   */
  protected LocalControlAdapterItemListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView listItems) {
    super(bindingComponent, root, localFieldCount);
    this.listItems = listItems;
  }

  @NonNull
  public static LocalControlAdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root still supplies the layout parameters, but the view is not
    // added to it.
    return (LocalControlAdapterItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_item_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the inflated root gets no layout parameters until a container
    // attaches it.
    return (LocalControlAdapterItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_item_list, null, false, bindingComponent);
  }

  public static LocalControlAdapterItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of local_control_adapter_item_list, because the layout id passed
    // here is what chooses the binding class.
    return (LocalControlAdapterItemListBinding)bind(bindingComponent, view, R.layout.local_control_adapter_item_list);
  }
}
