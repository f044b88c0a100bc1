/*
 * Base binding for the option row layout. It holds the row's two views and the bound option. Every
 * inflate and bind factory resolves to regerakit_adapter_option_list, and the overloads without a
 * component argument pass DataBindingUtil's default component. The concrete subclass implements
 * setOption and writes the option into the views.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItemOption;

/**
 * Row of an option dialog: the selection mark and the option text.
 */
public abstract class RegerakitAdapterOptionListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivSelected;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Written by the subclass's setOption; getOption returns null until an option is set.
     */
    @Bindable
    protected ExtensionItemOption mOption;

    protected RegerakitAdapterOptionListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView ivSelected, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the option, marks it dirty and schedules a rebind.
     */
    public abstract void setOption(@Nullable ExtensionItemOption Option);

    @Nullable
    public ExtensionItemOption getOption() {
        return mOption;
    }

    @NonNull
    public static RegerakitAdapterOptionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitAdapterOptionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
        // returns its binding.
        return ViewDataBinding.<RegerakitAdapterOptionListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_option_list, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitAdapterOptionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitAdapterOptionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the row to a
        // parent.
        return ViewDataBinding.<RegerakitAdapterOptionListBinding>inflateInternal(inflater, R.layout.regerakit_adapter_option_list, null, false, component);
    }

    public static RegerakitAdapterOptionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterOptionListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding of an already inflated view for this layout id and casts it to this
        // type.
        return (RegerakitAdapterOptionListBinding)bind(component, view, R.layout.regerakit_adapter_option_list);
    }
}
