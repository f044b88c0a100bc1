/*
 * Declares the typed view handles and bindable variables of the text-input dialog layout, plus
 * static factories that inflate or bind it. A subclass implements the setters; the getters return
 * the last value stored. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.regerakit_widget_dialog_input_txt.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

public abstract class RegerakitWidgetDialogInputTxtBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText etValue;
    @NonNull
    public final RegerakitLayoutDividerBinding ivDivider;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvWarning;
    @Bindable
    protected ExtensionItem mItem;
    @Bindable
    protected Boolean mShowWarning;

    /**
     * Called by the subclass with views taken from the mapped slot array. _localFieldCount is the
     * number of observable fields the binding watches.
     */
    protected RegerakitWidgetDialogInputTxtBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatEditText etValue, RegerakitLayoutDividerBinding ivDivider,
        AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvTitle,
        AppCompatTextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etValue = etValue;
        this.ivDivider = ivDivider;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.tvWarning = tvWarning;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind; the view changes when
     * the pass runs, not inside this call.
     */
    public abstract void setItem(@Nullable ExtensionItem Item);

    @Nullable
    public ExtensionItem getItem() {
        return mItem;
    }

    public abstract void setShowWarning(@Nullable Boolean ShowWarning);

    @Nullable
    public Boolean getShowWarning() {
        return mShowWarning;
    }

    /**
     * With attachToRoot true the inflated view is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegerakitWidgetDialogInputTxtBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_input_txt, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container.
        return ViewDataBinding.<RegerakitWidgetDialogInputTxtBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_input_txt, null, false, component);
    }

    public static RegerakitWidgetDialogInputTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogInputTxtBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an inflated regerakit_widget_dialog_input_txt layout for
        // the cast to this type to hold.
        return (RegerakitWidgetDialogInputTxtBinding)bind(component, view, R.layout.regerakit_widget_dialog_input_txt);
    }
}
