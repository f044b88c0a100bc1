/*
 * Declares the view handles and the single bindable item of the option dialog layout, with
 * factories that inflate or bind it. A subclass implements setItem and getItem returns the stored
 * item. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which use R.layout.regerakit_widget_dialog_option.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

public abstract class RegerakitWidgetDialogOptionBinding extends ViewDataBinding {
    /**
     * Only exposed here; nothing in this class sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView lvOptionList;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The only bindable variable; it is written by the subclass's setItem.
     */
    @Bindable
    protected ExtensionItem mItem;

    /**
     * Called by the subclass with views mapped from the inflated layout; _localFieldCount is the
     * number of observable fields watched.
     */
    protected RegerakitWidgetDialogOptionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView lvOptionList, AppCompatTextView tvCancel,
        AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvOptionList = lvOptionList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the item and requests a rebind; the views change when the scheduled pass
     * runs.
     */
    public abstract void setItem(@Nullable ExtensionItem Item);

    @Nullable
    public ExtensionItem getItem() {
        return mItem;
    }

    @NonNull
    public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegerakitWidgetDialogOptionBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_option, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and without attaching; the caller adds getRoot() to a
        // container.
        return ViewDataBinding.<RegerakitWidgetDialogOptionBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_option, null, false, component);
    }

    public static RegerakitWidgetDialogOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogOptionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an inflated regerakit_widget_dialog_option layout for the
        // cast to this type to hold.
        return (RegerakitWidgetDialogOptionBinding)bind(component, view, R.layout.regerakit_widget_dialog_option);
    }
}
