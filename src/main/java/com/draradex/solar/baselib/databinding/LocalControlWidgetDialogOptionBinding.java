/*
 * Declares the binding type of the option dialog layout. It holds final references to a title, an
 * options RecyclerView, a divider and cancel and confirm texts, plus one bindable Parameter.
 * Static factories inflate or bind the layout and cast the result to this type. The constructor
 * stores the views it is given once; setParameter is abstract, so rebinding belongs to the
 * subclass, while getParameter reads the field directly.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.baselib.entity.item.Parameter;

import com.draradex.solar.baselib.R;

// local_control_widget_dialog_option
/**
 * Shared by the single and multiple choice dialogs; the options list is filled from code.
 */
public abstract class LocalControlWidgetDialogOptionBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatImageView imgDivider;
  @NonNull
  public final RecyclerView listOptions;
  @NonNull
  public final AppCompatTextView tvCancel;
  @NonNull
  public final AppCompatTextView tvConfirm;
  @NonNull
  public final AppCompatTextView tvTitle;

  // variables
  @Bindable
  protected Parameter mParameter;

  protected LocalControlWidgetDialogOptionBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imgDivider, RecyclerView listOptions, AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    // The fields are assigned in parameter order, and the subclass fills those parameters from its
    // mapped slots.
    super(bindingComponent, root, localFieldCount);
    this.imgDivider = imgDivider;
    this.listOptions = listOptions;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  public abstract void setParameter(@Nullable Parameter Parameter);

  @Nullable
  public Parameter getParameter() {
    // Returns null until a parameter is stored.
    return mParameter;
  }

  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates this layout into root when attachToRoot is true; otherwise it only uses root for
    // layout parameters.
    return (LocalControlWidgetDialogOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_option, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates without any parent, so no parent layout parameters apply and nothing is attached.
    return (LocalControlWidgetDialogOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_option, null, false, bindingComponent);
  }

  public static LocalControlWidgetDialogOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlWidgetDialogOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (LocalControlWidgetDialogOptionBinding)bind(bindingComponent, view, R.layout.local_control_widget_dialog_option);
  }
}
