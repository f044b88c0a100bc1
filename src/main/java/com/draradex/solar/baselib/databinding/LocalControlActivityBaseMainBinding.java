/*
 * Exposes typed references to the views of the local_control_activity_base_main layout together
 * with one bindable AbsBaseMainViewModel slot. Callers get an instance through one of the inflate
 * or bind factories, each of which funnels into ViewDataBinding with
 * R.layout.local_control_activity_base_main, and then attach a model through setViewModel. Storing
 * the model and refreshing the views is left to a concrete subclass; the class itself only keeps
 * the view references given to its constructor and the mViewModel field that getViewModel reads.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel;

public abstract class LocalControlActivityBaseMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imgDividerBottom;

  @NonNull
  public final AppCompatImageView imgDividerTop;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final ConstraintLayout layoutTitlebar;

  @NonNull
  public final AppCompatTextView tvDevice;

  @NonNull
  public final AppCompatTextView tvLogger;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewCover;

  @NonNull
  public final ViewPager2 vpFragment;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as is, so it stays null
   * until a model is set.
   */
  @Bindable
  protected AbsBaseMainViewModel mViewModel;

  /**
   * Each view argument goes into the matching final field in one pass, and _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass will track.
   */
  protected LocalControlActivityBaseMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBack, ConstraintLayout container,
      AppCompatImageView imgDividerBottom, AppCompatImageView imgDividerTop,
      TabLayout layoutTab, ConstraintLayout layoutTitlebar, AppCompatTextView tvDevice,
      AppCompatTextView tvLogger, AppCompatTextView tvTitle, View viewCover,
      ViewPager2 vpFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.container = container;
    this.imgDividerBottom = imgDividerBottom;
    this.imgDividerTop = imgDividerTop;
    this.layoutTab = layoutTab;
    this.layoutTitlebar = layoutTitlebar;
    this.tvDevice = tvDevice;
    this.tvLogger = tvLogger;
    this.tvTitle = tvTitle;
    this.viewCover = viewCover;
    this.vpFragment = vpFragment;
  }

  public abstract void setViewModel(@Nullable AbsBaseMainViewModel viewModel);

  @Nullable
  public AbsBaseMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component form of the inflate overloads; with attachToRoot false, root only supplies
   * layout parameters and the caller adds the returned view itself.
   */
  @NonNull
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads take an explicit component, while the plain ones always pass the default
   * component.
   */
  @NonNull
  @Deprecated
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalControlActivityBaseMainBinding>inflateInternal(inflater, R.layout.local_control_activity_base_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned binding's root view is not attached anywhere.
   */
  @NonNull
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityBaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalControlActivityBaseMainBinding>inflateInternal(inflater, R.layout.local_control_activity_base_main, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of creating a new one; that view must come from
   * local_control_activity_base_main.
   */
  @NonNull
  public static LocalControlActivityBaseMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityBaseMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id passed along, because that id selects the binding class
    // built for the view.
    return (LocalControlActivityBaseMainBinding)bind(component, view, R.layout.local_control_activity_base_main);
  }
}
