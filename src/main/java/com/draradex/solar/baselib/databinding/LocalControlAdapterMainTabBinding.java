/*
 * Declares the binding type for a main-screen tab, with its icon image view and text view kept as
 * final fields. The static factories either inflate the tab layout, with or without a parent, or
 * bind a view that was already inflated from it. The subclass finds both views and passes them to
 * the constructor.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.draradex.solar.baselib.R;

// local_control_adapter_main_tab
/**
 * One tab of the main screen; icon and text are set from code, so the binding has no variables.
 */
public abstract class LocalControlAdapterMainTabBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatImageView imgIcon;
  @NonNull
  public final AppCompatTextView textTxt;

  /**
   * Both views come from the subclass's mapped slots and are final, so a tab's views never change
   * after construction.
   */
  protected LocalControlAdapterMainTabBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imgIcon, AppCompatTextView textTxt) {
    super(bindingComponent, root, localFieldCount);
    this.imgIcon = imgIcon;
    this.textTxt = textTxt;
  }

  @NonNull
  public static LocalControlAdapterMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies the layout parameters and the tab is not
    // added to it.
    return (LocalControlAdapterMainTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_main_tab, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlAdapterMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlAdapterMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the tab gets no layout parameters until a container attaches it.
    return (LocalControlAdapterMainTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_adapter_main_tab, null, false, bindingComponent);
  }

  public static LocalControlAdapterMainTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterMainTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of local_control_adapter_main_tab, since the layout id chooses the
    // binding class; the cast relies on that.
    return (LocalControlAdapterMainTabBinding)bind(bindingComponent, view, R.layout.local_control_adapter_main_tab);
  }
}
