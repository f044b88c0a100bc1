/*
 * Holds typed references to the seven views of local_control_activity_test_debug and a bindable
 * TestDebugViewModel slot. Instances come from the inflate or bind factories, which all pass
 * R.layout.local_control_activity_test_debug to ViewDataBinding, and the concrete subclass decides
 * what setViewModel does with the model.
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

import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.viewModel.TestDebugViewModel;

public abstract class LocalControlActivityTestDebugBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imgDividerTop;

  @NonNull
  public final ConstraintLayout layoutTitlebar;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvLogger;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stays null until the subclass's setViewModel assigns it; getViewModel only reads it.
   */
  @Bindable
  protected TestDebugViewModel mViewModel;

  /**
   * Views are stored in the final fields in argument order; the subclass decides where each one
   * comes from.
   */
  protected LocalControlActivityTestDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBack, ConstraintLayout container,
      AppCompatImageView imgDividerTop, ConstraintLayout layoutTitlebar,
      AppCompatTextView tvClear, AppCompatTextView tvLogger, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.container = container;
    this.imgDividerTop = imgDividerTop;
    this.layoutTitlebar = layoutTitlebar;
    this.tvClear = tvClear;
    this.tvLogger = tvLogger;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable TestDebugViewModel viewModel);

  @Nullable
  public TestDebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the component overload with the default component.
   */
  @NonNull
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads accept an explicit component, while the plain overloads pass the default
   * one.
   */
  @NonNull
  @Deprecated
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalControlActivityTestDebugBinding>inflateInternal(inflater, R.layout.local_control_activity_test_debug, root, attachToRoot, component);
  }

  /**
   * The result has no parent view until the caller adds it.
   */
  @NonNull
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalControlActivityTestDebugBinding>inflateInternal(inflater, R.layout.local_control_activity_test_debug, null, false, component);
  }

  /**
   * Wraps a view already inflated from local_control_activity_test_debug instead of inflating a
   * new one.
   */
  @NonNull
  public static LocalControlActivityTestDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlActivityTestDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LocalControlActivityTestDebugBinding)bind(component, view, R.layout.local_control_activity_test_debug);
  }
}
