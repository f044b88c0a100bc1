/*
 * Declares the bindable string shown by a single-value row, together with the static entry points
 * that inflate or bind that row's layout. The concrete subclass supplies setValue and the view
 * updates.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;

public abstract class RegerakitAdapterItemValueBinding extends ViewDataBinding {
    /**
     * Returned by getValue and set by the subclass's setValue, which also schedules the text
     * update.
     */
    @Bindable
    protected java.lang.String mValue;


    protected RegerakitAdapterItemValueBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setValue(@Nullable java.lang.String Value);
    @Nullable
    public java.lang.String getValue() {
        return mValue;
    }
    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RegerakitAdapterItemValueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_value, root, attachToRoot, component);
    }
    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (RegerakitAdapterItemValueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_value, null, false, component);
    }
    @NonNull
    public static RegerakitAdapterItemValueBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegerakitAdapterItemValueBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RegerakitAdapterItemValueBinding)bind(component, view, R.layout.regerakit_adapter_item_value);
    }
}
