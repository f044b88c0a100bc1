/*
 * Declares the option dialog binding, which exposes its title, options list and two action text
 * views and has no bindable variables. Every inflate and bind path resolves to
 * ViewDataBinding.inflateInternal or to the mapper lookup for the dialog layout. When no component
 * is given, the default component from DataBindingUtil is used.
 */
package com.draradex.local.control.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.control.lib_common.R;

public abstract class LocalControlWidgetDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listOptions;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount counts observed fields; the subclass passes 0 because the dialog observes
   * nothing.
   */
  protected LocalControlWidgetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listOptions, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listOptions = listOptions;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LocalControlWidgetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout params on the root are not resolved against any
    // container.
    return ViewDataBinding.<LocalControlWidgetDialogBinding>inflateInternal(inflater, R.layout.local_control_widget_dialog, null, false, component);
  }

  @NonNull
  public static LocalControlWidgetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root during inflation.
    return ViewDataBinding.<LocalControlWidgetDialogBinding>inflateInternal(inflater, R.layout.local_control_widget_dialog, root, attachToRoot, component);
  }

  public static LocalControlWidgetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlWidgetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must carry the dialog layout's root tag, or the mapper rejects it with
    // IllegalArgumentException.
    return (LocalControlWidgetDialogBinding)bind(component, view, R.layout.local_control_widget_dialog);
  }
}
