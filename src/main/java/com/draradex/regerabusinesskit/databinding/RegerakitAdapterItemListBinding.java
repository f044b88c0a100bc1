/*
 * Declares the views and eight bindable values of the extension item row layout: one ExtensionItem
 * and seven Booleans named for the parts of the row to show or the unit. Static factories inflate
 * R.layout.regerakit_adapter_item_list or bind an existing view through ViewDataBinding. Values
 * reach the row only through the abstract setters, which a subclass implements. The getters return
 * what was last stored, and null before any setter runs.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

@SuppressWarnings("all")
public abstract class RegerakitAdapterItemListBinding extends ViewDataBinding {
  /**
   * The nine view fields are taken from the mapped layout by the constructor and never reassigned.
   */
  @NonNull
  public final AppCompatTextView btnExecute;

  @NonNull
  public final AppCompatImageView ivEntrance;

  /**
   * A nested list inside the row; this class only holds the reference, and its adapter and items
   * must be set up elsewhere.
   */
  @NonNull
  public final RecyclerView lvValueList;

  @NonNull
  public final LinearLayoutCompat lyValue;

  /**
   * Exposed so callers can read or listen to the switch directly; this class binds nothing to its
   * checked state.
   */
  @NonNull
  public final SwitchCompat onOff;

  /**
   * Declared as a plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View target;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * Each of these Booleans is boxed and may be null. How null is shown, such as hidden or visible,
   * is left to the subclass's bind logic.
   */
  @Bindable
  protected Boolean mShowEntranceView;

  @Bindable
  protected Boolean mShowValueView;

  @Bindable
  protected Boolean mShowValueListView;

  /**
   * Paired with tvUnit by name; the subclass decides how it is applied.
   */
  @Bindable
  protected Boolean mHaveUnit;

  @Bindable
  protected Boolean mShowOnOffView;

  @Bindable
  protected Boolean mShowExecuteView;

  @Bindable
  protected Boolean mShowDivider;

  /**
   * Only the reference is stored. Edits inside the ExtensionItem do not reach the views until
   * setItem is called again.
   */
  @Bindable
  protected ExtensionItem mItem;

  /**
   * Argument order must match the field order here, because the subclass passes the views by
   * position.
   */
  protected RegerakitAdapterItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnExecute, AppCompatImageView ivEntrance,
      RecyclerView lvValueList, LinearLayoutCompat lyValue, SwitchCompat onOff, View target,
      AppCompatTextView tvTitle, AppCompatTextView tvUnit, AppCompatTextView tvValue) {
    // The local field count sizes the base class's tracking of observable fields used by the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExecute = btnExecute;
    this.ivEntrance = ivEntrance;
    this.lvValueList = lvValueList;
    this.lyValue = lyValue;
    this.onOff = onOff;
    this.target = target;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  /**
   * Like the other abstract setters, implementations store the value and schedule a rebind rather
   * than changing views at once.
   */
  public abstract void setShowEntranceView(@Nullable Boolean showEntranceView);

  @Nullable
  public Boolean getShowEntranceView() {
    return mShowEntranceView;
  }

  public abstract void setShowValueView(@Nullable Boolean showValueView);

  @Nullable
  public Boolean getShowValueView() {
    return mShowValueView;
  }

  public abstract void setShowValueListView(@Nullable Boolean showValueListView);

  @Nullable
  public Boolean getShowValueListView() {
    return mShowValueListView;
  }

  public abstract void setHaveUnit(@Nullable Boolean haveUnit);

  @Nullable
  public Boolean getHaveUnit() {
    return mHaveUnit;
  }

  public abstract void setShowOnOffView(@Nullable Boolean showOnOffView);

  @Nullable
  public Boolean getShowOnOffView() {
    return mShowOnOffView;
  }

  public abstract void setShowExecuteView(@Nullable Boolean showExecuteView);

  @Nullable
  public Boolean getShowExecuteView() {
    return mShowExecuteView;
  }

  public abstract void setShowDivider(@Nullable Boolean showDivider);

  @Nullable
  public Boolean getShowDivider() {
    return mShowDivider;
  }

  /**
   * Setting the item is separate from the visibility flags, so callers set each value they need.
   */
  public abstract void setItem(@Nullable ExtensionItem item);

  @Nullable
  public ExtensionItem getItem() {
    return mItem;
  }

  @NonNull
  public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default binding component; with attachToRoot false the parent gives only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitAdapterItemListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false matches the one-argument inflate above.
    return ViewDataBinding.<RegerakitAdapterItemListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_item_list, null, false, component);
  }

  public static RegerakitAdapterItemListBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RegerakitAdapterItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for the given layout id and casts the result to this type.
    return (RegerakitAdapterItemListBinding)bind(component, view, R.layout.regerakit_adapter_item_list);
  }
}
