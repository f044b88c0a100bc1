/*
 * Typed holder for the item-list screen: a TabLayout, a ViewPager2 and the nested titlebar
 * binding. It also holds a bindable ItemListViewModel whose setter a subclass supplies. The static
 * inflate and bind overloads all resolve regerakit_activity_item_list. Those without a component
 * argument supply DataBindingUtil's default component and delegate to the deprecated variants,
 * which do the work through ViewDataBinding.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel;

public abstract class RegerakitActivityItemListBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout lyTab;

  @NonNull
  public final RegerakitLayoutTitlebarBinding lyTitlebar;

  @NonNull
  public final ViewPager2 vpItemList;

  /**
   * Null until a subclass setter stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected ItemListViewModel mViewModel;

  /**
   * Stores the resolved views only. _localFieldCount is passed up so the base class can size its
   * table of observed fields.
   */
  protected RegerakitActivityItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout lyTab, RegerakitLayoutTitlebarBinding lyTitlebar,
      ViewPager2 vpItemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyTab = lyTab;
    this.lyTitlebar = lyTitlebar;
    this.vpItemList = vpItemList;
  }

  /**
   * Abstract so the concrete binding decides whether setting the model marks views dirty.
   */
  public abstract void setViewModel(@Nullable ItemListViewModel viewModel);

  @Nullable
  public ItemListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false leaves the inflated view detached, with root used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for regerakit_activity_item_list through the base helper, typed by the
    // explicit type argument.
    return ViewDataBinding.<RegerakitActivityItemListBinding>inflateInternal(inflater, R.layout.regerakit_activity_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<RegerakitActivityItemListBinding>inflateInternal(inflater, R.layout.regerakit_activity_item_list, null, false, component);
  }

  @NonNull
  public static RegerakitActivityItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated regerakit_activity_item_list; the looked-up binding
    // is cast to this type.
    return (RegerakitActivityItemListBinding)bind(component, view, R.layout.regerakit_activity_item_list);
  }
}
