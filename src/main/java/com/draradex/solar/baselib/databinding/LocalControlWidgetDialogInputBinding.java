/*
 * Declares the binding of the input dialog layout, with public references to its seven views and
 * one bindable Parameter. Static factories inflate or bind the layout and cast the result to this
 * type. The concrete subclass maps the views and passes them to the constructor, which stores each
 * in a final field, so the references are set once and never change. setParameter is abstract;
 * getParameter returns only the last value held in mParameter.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.draradex.solar.baselib.entity.item.Parameter;

import com.draradex.solar.baselib.R;

// local_control_widget_dialog_input
/**
 * The input dialog shows the parameter's title, its input ranges as the hint and its unit.
 */
public abstract class LocalControlWidgetDialogInputBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatEditText etValue;
  @NonNull
  public final AppCompatImageView imgDivider;
  @NonNull
  public final ConstraintLayout layoutValue;
  @NonNull
  public final AppCompatTextView tvCancel;
  @NonNull
  public final AppCompatTextView tvConfirm;
  @NonNull
  public final AppCompatTextView tvTitle;
  @NonNull
  public final AppCompatTextView tvUnit;

  // variables
  @Bindable
  protected Parameter mParameter;

  protected LocalControlWidgetDialogInputBinding(Object bindingComponent, View root, int localFieldCount, AppCompatEditText etValue, AppCompatImageView imgDivider, ConstraintLayout layoutValue, AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvTitle, AppCompatTextView tvUnit) {
    // Each argument is kept as given, and the subclass decides which mapped slot feeds which
    // field. Four of the views are AppCompatTextView, so a wrong order in its call would compile
    // and silently swap them.
    super(bindingComponent, root, localFieldCount);
    this.etValue = etValue;
    this.imgDivider = imgDivider;
    this.layoutValue = layoutValue;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  public abstract void setParameter(@Nullable Parameter Parameter);

  @Nullable
  public Parameter getParameter() {
    // Null until a parameter is stored.
    return mParameter;
  }

  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Goes through ViewDataBinding.inflateInternal with this layout id, which inflates the view
    // and builds its binding in one step.
    return (LocalControlWidgetDialogInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_input, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Same as above with no parent, so no parent layout parameters are applied and the caller
    // attaches the root.
    return (LocalControlWidgetDialogInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_input, null, false, bindingComponent);
  }

  public static LocalControlWidgetDialogInputBinding bind(@NonNull View view) {
    // Reuses the default component with an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlWidgetDialogInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (LocalControlWidgetDialogInputBinding)bind(bindingComponent, view, R.layout.local_control_widget_dialog_input);
  }
}
