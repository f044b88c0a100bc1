/*
 * Gives typed access to the five views of local_control_adapter_item and to four bindable inputs:
 * a Parameter and three Boolean switches. The inflate and bind factories all pass
 * R.layout.local_control_adapter_item to ViewDataBinding. The abstract setters leave storing and
 * applying the inputs to a subclass, while the getters return the protected fields directly.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.baselib.R;
import com.draradex.solar.baselib.entity.item.Parameter;

public abstract class LocalControlAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgEnter;

  @NonNull
  public final ConstraintLayout layoutValueRight;

  @NonNull
  public final RecyclerView listValues;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * All four bindable fields start null, so each getter returns null until its setter runs;
   * Boolean rather than boolean keeps that unset state.
   */
  @Bindable
  protected Parameter mParameter;

  @Bindable
  protected Boolean mOnlyOnValue;

  @Bindable
  protected Boolean mWriteEnable;

  @Bindable
  protected Boolean mIsShowDivider;

  /**
   * Each view argument goes straight into its final field, and every one of them is marked
   * non-null.
   */
  protected LocalControlAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgEnter, ConstraintLayout layoutValueRight,
      RecyclerView listValues, AppCompatTextView tvTitle, AppCompatTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEnter = imgEnter;
    this.layoutValueRight = layoutValueRight;
    this.listValues = listValues;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * A subclass must store the value in mParameter for getParameter to return it.
   */
  public abstract void setParameter(@Nullable Parameter parameter);

  @Nullable
  public Parameter getParameter() {
    return mParameter;
  }

  public abstract void setOnlyOnValue(@Nullable Boolean onlyOnValue);

  @Nullable
  public Boolean getOnlyOnValue() {
    return mOnlyOnValue;
  }

  public abstract void setWriteEnable(@Nullable Boolean writeEnable);

  @Nullable
  public Boolean getWriteEnable() {
    return mWriteEnable;
  }

  public abstract void setIsShowDivider(@Nullable Boolean isShowDivider);

  @Nullable
  public Boolean getIsShowDivider() {
    return mIsShowDivider;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalControlAdapterItemBinding>inflateInternal(inflater, R.layout.local_control_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalControlAdapterItemBinding>inflateInternal(inflater, R.layout.local_control_adapter_item, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the view must come from
   * local_control_adapter_item for the cast in the overload below to succeed.
   */
  @NonNull
  public static LocalControlAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LocalControlAdapterItemBinding)bind(component, view, R.layout.local_control_adapter_item);
  }
}
