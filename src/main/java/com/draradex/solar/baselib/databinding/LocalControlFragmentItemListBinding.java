/*
 * Defines the binding for the item list fragment layout. It gives public references to the
 * swipe-refresh container, the tab strip and the ViewPager2, plus one bindable
 * AbsItemListViewModel variable. The concrete class implements the setter and resolves the views,
 * and callers create instances through the inflate and bind factories, all tied to the same layout
 * resource.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel;

// local_control_fragment_item_list
public abstract class LocalControlFragmentItemListBinding extends ViewDataBinding {

  // views
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;
  /**
   * The tab strip, resolved once when the binding is created.
   */
  @NonNull
  public final TabLayout layoutTab;
  /**
   * The pager that holds the pages, resolved once when the binding is created.
   */
  @NonNull
  public final ViewPager2 vpFragment;

  // variables
  @Bindable
  protected AbsItemListViewModel mViewModel;

  /**
   * The subclass resolves the three views and passes them in, so each field is final and assigned
   * exactly once.
   */
  protected LocalControlFragmentItemListBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout layoutRefresh, TabLayout layoutTab, ViewPager2 vpFragment) {
    super(bindingComponent, root, localFieldCount);
    this.layoutRefresh = layoutRefresh;
    this.layoutTab = layoutTab;
    this.vpFragment = vpFragment;

  }

  /**
   * The implementation decides whether setting the view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable AbsItemListViewModel ViewModel);

  /**
   * Returns the last view model set, or null before any is set.
   */
  public AbsItemListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component into an optional parent.
   */
  @NonNull
  public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LocalControlFragmentItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_item_list, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached from any parent, using the default binding component.
   */
  @NonNull
  public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (LocalControlFragmentItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_fragment_item_list, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from the item list layout.
   */
  public static LocalControlFragmentItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlFragmentItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (LocalControlFragmentItemListBinding)bind(bindingComponent, view, R.layout.local_control_fragment_item_list);
  }
}
