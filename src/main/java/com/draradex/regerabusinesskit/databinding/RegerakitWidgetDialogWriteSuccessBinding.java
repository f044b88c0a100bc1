/*
 * Declares the binding type for the write-result dialog layout. It holds a nullable Boolean
 * success property that the implementation pushes into the views. Static factories either inflate
 * the layout or attach to an existing view. Each factory without a component argument passes
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart hands the
 * layout id to ViewDataBinding's inflate or bind routine, which returns the concrete subclass.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.draradex.regerabusinesskit.R;
import java.lang.Boolean;

/**
 * Result of a write: an icon and a line of text for success or failure.
 */
public abstract class RegerakitWidgetDialogWriteSuccessBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mSuccess;

    protected RegerakitWidgetDialogWriteSuccessBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation does not touch the views here. It marks the binding dirty and schedules a
     * rebind, so the views change on the next bind pass.
     */
    public abstract void setSuccess(@Nullable Boolean Success);

    @Nullable
    public Boolean getSuccess() {
        return mSuccess;
    }

    @NonNull
    public static RegerakitWidgetDialogWriteSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogWriteSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root only supplies layout params, and the returned binding
        // wraps a detached view tree.
        return ViewDataBinding.<RegerakitWidgetDialogWriteSuccessBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_write_success, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogWriteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogWriteSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the new tree is never attached and the caller must
        // add binding.getRoot() itself.
        return ViewDataBinding.<RegerakitWidgetDialogWriteSuccessBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_write_success, null, false, component);
    }

    public static RegerakitWidgetDialogWriteSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogWriteSuccessBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Resolves the binding through the layout id, so the view must be the root of
        // regerakit_widget_dialog_write_success for the cast to hold.
        return (RegerakitWidgetDialogWriteSuccessBinding)bind(component, view, R.layout.regerakit_widget_dialog_write_success);
    }
}
