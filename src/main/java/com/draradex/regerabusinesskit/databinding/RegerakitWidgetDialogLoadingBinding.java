/*
 * Declares the message view handle and the two bindable variables of the loading dialog layout,
 * together with factories that inflate or bind it. A subclass supplies the setters; the getters
 * return the stored values. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which work on R.layout.regerakit_widget_dialog_loading.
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

import com.draradex.regerabusinesskit.R;

public abstract class RegerakitWidgetDialogLoadingBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvMessage;
    /**
     * Holds the text and whether it is shown; the subclass writes both and applies them to
     * tvMessage.
     */
    @Bindable
    protected String mMessage;
    @Bindable
    protected Boolean mShowMessage;

    protected RegerakitWidgetDialogLoadingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMessage = tvMessage;
    }

    /**
     * The subclass stores the text, sets its dirty bit and requests a rebind; the view is updated
     * on the following pass.
     */
    public abstract void setMessage(@Nullable String Message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    /**
     * A null value is treated as false by the subclass, which hides tvMessage.
     */
    public abstract void setShowMessage(@Nullable Boolean ShowMessage);

    @Nullable
    public Boolean getShowMessage() {
        return mShowMessage;
    }

    @NonNull
    public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return ViewDataBinding.<RegerakitWidgetDialogLoadingBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_loading, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with a null parent; the caller must add the returned root to a
        // container.
        return ViewDataBinding.<RegerakitWidgetDialogLoadingBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_loading, null, false, component);
    }

    public static RegerakitWidgetDialogLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogLoadingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an inflated regerakit_widget_dialog_loading layout so the
        // result fits this type.
        return (RegerakitWidgetDialogLoadingBinding)bind(component, view, R.layout.regerakit_widget_dialog_loading);
    }
}
