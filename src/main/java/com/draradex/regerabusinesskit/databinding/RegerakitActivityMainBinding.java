/*
 * Holds the main screen's category RecyclerView and three nested bindings: titlebar, communication
 * bar, and a category-list adapter binding kept as lyDebugCategory. A bindable AbsMainViewModel is
 * stored through a setter that a subclass supplies. The static inflate and bind overloads all
 * resolve regerakit_activity_main. Those without a component fall back to DataBindingUtil's
 * default and delegate to the deprecated variants.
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
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public abstract class RegerakitActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView lvCatrgoryList;

  @NonNull
  public final RegerakitLayoutCommunicationbarBinding lyCommunicationbar;

  @NonNull
  public final RegerakitAdapterCategoryListBinding lyDebugCategory;

  @NonNull
  public final RegerakitLayoutTitlebarBinding lyTitlebar;

  /**
   * Null until a subclass setter stores one; getViewModel returns it as is.
   */
  @Bindable
  protected AbsMainViewModel mViewModel;

  /**
   * Receives three nested bindings rather than raw views for the included layouts, so callers
   * reach their views through those bindings.
   */
  protected RegerakitActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView lvCatrgoryList,
      RegerakitLayoutCommunicationbarBinding lyCommunicationbar,
      RegerakitAdapterCategoryListBinding lyDebugCategory,
      RegerakitLayoutTitlebarBinding lyTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvCatrgoryList = lvCatrgoryList;
    this.lyCommunicationbar = lyCommunicationbar;
    this.lyDebugCategory = lyDebugCategory;
    this.lyTitlebar = lyTitlebar;
  }

  /**
   * Abstract; the concrete binding decides whether a new model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable AbsMainViewModel viewModel);

  @Nullable
  public AbsMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false returns a detached view, with root used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates regerakit_activity_main and returns its binding through the base helper.
    return ViewDataBinding.<RegerakitActivityMainBinding>inflateInternal(inflater, R.layout.regerakit_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<RegerakitActivityMainBinding>inflateInternal(inflater, R.layout.regerakit_activity_main, null, false, component);
  }

  @NonNull
  public static RegerakitActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated regerakit_activity_main for the lookup and cast to
    // succeed.
    return (RegerakitActivityMainBinding)bind(component, view, R.layout.regerakit_activity_main);
  }
}
