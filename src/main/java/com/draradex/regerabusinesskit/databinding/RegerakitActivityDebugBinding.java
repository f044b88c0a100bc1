/*
 * Exposes the views of the regerakit_activity_debug layout as typed final fields, with the
 * titlebar held as its own nested binding rather than as a view. It also holds two bindable
 * variables, showGoals and a DebugViewModel; their setters are abstract, so a subclass decides
 * what setting them does. Callers get an instance through the static inflate or bind methods. Each
 * overload without a component argument passes DataBindingUtil's default component to its sibling.
 * The component-taking variants hand this layout's resource id to the ViewDataBinding helpers that
 * build the binding.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerabusinesskit.viewModel.DebugViewModel;

public abstract class RegerakitActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCalcCrc;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatEditText etCommand;

  @NonNull
  public final RecyclerView lvCommandList;

  @NonNull
  public final ConstraintLayout lyCommand;

  @NonNull
  public final RegerakitLayoutTitlebarBinding lyTitlebar;

  @NonNull
  public final Spinner spDebugGoals;

  /**
   * A Boolean object, so it can be null as well as true or false; getShowGoals returns whatever
   * the subclass setter last stored, without unboxing.
   */
  @Bindable
  protected Boolean mShowGoals;

  @Bindable
  protected DebugViewModel mViewModel;

  /**
   * Only stores the views it is given, so the caller must already have resolved them from the
   * inflated tree. _localFieldCount goes to the base class, which sizes its table of observed
   * local fields from it.
   */
  protected RegerakitActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCalcCrc, AppCompatTextView btnSend, AppCompatEditText etCommand,
      RecyclerView lvCommandList, ConstraintLayout lyCommand,
      RegerakitLayoutTitlebarBinding lyTitlebar, Spinner spDebugGoals) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalcCrc = btnCalcCrc;
    this.btnSend = btnSend;
    this.etCommand = etCommand;
    this.lvCommandList = lvCommandList;
    this.lyCommand = lyCommand;
    this.lyTitlebar = lyTitlebar;
    this.spDebugGoals = spDebugGoals;
  }

  /**
   * Left abstract so the concrete binding chooses whether a new value marks anything dirty or
   * schedules a rebind.
   */
  public abstract void setShowGoals(@Nullable Boolean showGoals);

  @Nullable
  public Boolean getShowGoals() {
    return mShowGoals;
  }

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it; with true, the inflated view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates regerakit_activity_debug and returns the binding built for it,
    // typed through the explicit type argument.
    return ViewDataBinding.<RegerakitActivityDebugBinding>inflateInternal(inflater, R.layout.regerakit_activity_debug, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root gets no layout parameters
    // from a parent and must be added by the caller.
    return ViewDataBinding.<RegerakitActivityDebugBinding>inflateInternal(inflater, R.layout.regerakit_activity_debug, null, false, component);
  }

  @NonNull
  public static RegerakitActivityDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an already inflated regerakit_activity_debug; the base bind
    // looks up the binding for that layout id and the result is cast to this type.
    return (RegerakitActivityDebugBinding)bind(component, view, R.layout.regerakit_activity_debug);
  }
}
