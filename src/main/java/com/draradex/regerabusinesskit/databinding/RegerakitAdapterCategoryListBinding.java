/*
 * Holds the views and two bindable values, a TabCategory and a lock flag, for the category list
 * row layout. It also offers static factories that inflate that layout or bind an already inflated
 * view. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.regerakit_adapter_category_list. A subclass, such as
 * RegerakitAdapterCategoryListBindingImpl, fills the view fields and implements the abstract
 * setters that push new values into the row.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.TabCategory;

@SuppressWarnings("all")
public abstract class RegerakitAdapterCategoryListBinding extends ViewDataBinding {
  /**
   * The three image views are handed in by the constructor from the mapped layout and assigned
   * once, so they keep the same instances for the life of the binding.
   */
  @NonNull
  public final AppCompatImageView ivCategoryIcon;

  @NonNull
  public final AppCompatImageView ivEntrance;

  @NonNull
  public final AppCompatImageView ivLock;

  /**
   * Written only by the subclass setter; the getter returns null until setCategory has been
   * called.
   */
  @Bindable
  protected TabCategory mCategory;

  /**
   * Boxed so that null can be stored; how null is shown is decided by the subclass.
   */
  @Bindable
  protected Boolean mIsLock;

  protected RegerakitAdapterCategoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCategoryIcon, AppCompatImageView ivEntrance,
      AppCompatImageView ivLock) {
    // The local field count tells ViewDataBinding how many observable fields the subclass will
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCategoryIcon = ivCategoryIcon;
    this.ivEntrance = ivEntrance;
    this.ivLock = ivLock;
  }

  /**
   * Implementations store the value and schedule a rebind, so the row changes on the next binding
   * pass rather than at once.
   */
  public abstract void setCategory(@Nullable TabCategory category);

  @Nullable
  public TabCategory getCategory() {
    return mCategory;
  }

  public abstract void setIsLock(@Nullable Boolean isLock);

  @Nullable
  public Boolean getIsLock() {
    return mIsLock;
  }

  @NonNull
  public static RegerakitAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitAdapterCategoryListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the one-argument inflate.
    return ViewDataBinding.<RegerakitAdapterCategoryListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_category_list, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static RegerakitAdapterCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RegerakitAdapterCategoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is given the layout id, and its result is cast to this binding type.
    return (RegerakitAdapterCategoryListBinding)bind(component, view, R.layout.regerakit_adapter_category_list);
  }
}
