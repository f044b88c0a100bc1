/*
 * Declares the binding type of the password dialog layout, with final references to seven views
 * and one bindable Boolean, showPWD. Static factories inflate the layout or bind an existing view
 * and cast the result to this type. The constructor stores each view once. setShowPWD is abstract
 * and its effect lies in the subclass, while getShowPWD reads the field directly.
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

import com.draradex.solar.baselib.R;

// local_control_widget_dialog_password
/**
 * The views arrive in this parameter order; showPWD picks the icon of btnShowPwd.
 */
public abstract class LocalControlWidgetDialogPasswordBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatImageView btnShowPwd;
  @NonNull
  public final AppCompatEditText etPwd;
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

  // variables
  @Bindable
  protected Boolean mShowPWD;

  protected LocalControlWidgetDialogPasswordBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView btnShowPwd, AppCompatEditText etPwd, AppCompatImageView imgDivider, ConstraintLayout layoutValue, AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    // Each view is kept as passed, so a subclass that maps slots in a different order would swap
    // fields of the same type, such as the three text views, without a compile error.
    this.btnShowPwd = btnShowPwd;
    this.etPwd = etPwd;
    this.imgDivider = imgDivider;
    this.layoutValue = layoutValue;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * Takes a Boolean, so null is allowed and is a different value from false.
   */
  public abstract void setShowPWD(@Nullable Boolean ShowPWD);

  @Nullable
  public Boolean getShowPWD() {
    // Null until a value is stored.
    return mShowPWD;
  }

  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates this layout through inflateInternal, adding it to root only when attachToRoot is
    // true.
    return (LocalControlWidgetDialogPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is used and nothing is attached.
    return (LocalControlWidgetDialogPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.local_control_widget_dialog_password, null, false, bindingComponent);
  }

  public static LocalControlWidgetDialogPasswordBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlWidgetDialogPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the binding that the view holds for this layout to this type.
    return (LocalControlWidgetDialogPasswordBinding)bind(bindingComponent, view, R.layout.local_control_widget_dialog_password);
  }
}
