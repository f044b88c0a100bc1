/*
 * Exposes the views and three bindable values of the debug command row layout: a send flag, a
 * maximum width for the reply text, and a DebugCommand bean. Static factories inflate that layout
 * or bind an existing view through ViewDataBinding with
 * R.layout.regerakit_adapter_debug_command_list. A subclass, such as
 * RegerakitAdapterDebugCommandListBindingImpl, supplies the views to the constructor and
 * implements the abstract setters. The getters return whatever was last set, or null before then.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.DebugCommand;

@SuppressWarnings("all")
public abstract class RegerakitAdapterDebugCommandListBinding extends ViewDataBinding {
  /**
   * The seven view fields come from the mapped layout through the constructor and are fixed for
   * the life of the binding.
   */
  @NonNull
  public final AppCompatImageView ivCopyReply;

  @NonNull
  public final AppCompatImageView ivCopySend;

  @NonNull
  public final LinearLayoutCompat lySend;

  @NonNull
  public final AppCompatTextView tvCommandReply;

  @NonNull
  public final AppCompatTextView tvCommandReplyTime;

  @NonNull
  public final AppCompatTextView tvCommandSend;

  @NonNull
  public final AppCompatTextView tvSendTime;

  /**
   * Boxed, so null is possible; the subclass decides how null affects which part of the row is
   * shown.
   */
  @Bindable
  protected Boolean mIsSend;

  /**
   * Null is allowed here; the subclass turns it into a plain int before it is applied to a view.
   */
  @Bindable
  protected Integer mReplyMaxWidth;

  /**
   * Only the reference is held. Changes made inside the DebugCommand are not seen until setBean is
   * called again.
   */
  @Bindable
  protected DebugCommand mBean;

  protected RegerakitAdapterDebugCommandListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCopyReply, AppCompatImageView ivCopySend,
      LinearLayoutCompat lySend, AppCompatTextView tvCommandReply,
      AppCompatTextView tvCommandReplyTime, AppCompatTextView tvCommandSend,
      AppCompatTextView tvSendTime) {
    // The local field count is passed to ViewDataBinding, which sizes its tracking of observable
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopyReply = ivCopyReply;
    this.ivCopySend = ivCopySend;
    this.lySend = lySend;
    this.tvCommandReply = tvCommandReply;
    this.tvCommandReplyTime = tvCommandReplyTime;
    this.tvCommandSend = tvCommandSend;
    this.tvSendTime = tvSendTime;
  }

  /**
   * Implementations record the value and request a rebind, so the views change on the next binding
   * pass.
   */
  public abstract void setIsSend(@Nullable Boolean isSend);

  @Nullable
  public Boolean getIsSend() {
    return mIsSend;
  }

  /**
   * The value is expected in the units that the target view's width setter takes.
   */
  public abstract void setReplyMaxWidth(@Nullable Integer replyMaxWidth);

  @Nullable
  public Integer getReplyMaxWidth() {
    return mReplyMaxWidth;
  }

  public abstract void setBean(@Nullable DebugCommand bean);

  @Nullable
  public DebugCommand getBean() {
    return mBean;
  }

  @NonNull
  public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root supplies layout parameters
    // only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitAdapterDebugCommandListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_debug_command_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RegerakitAdapterDebugCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitAdapterDebugCommandListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_debug_command_list, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  public static RegerakitAdapterDebugCommandListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RegerakitAdapterDebugCommandListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind call which binding to build; its result is cast to this
    // type.
    return (RegerakitAdapterDebugCommandListBinding)bind(component, view, R.layout.regerakit_adapter_debug_command_list);
  }
}
