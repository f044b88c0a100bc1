/*
 * Abstract binding for the default toast layout, holding one message text view and a nullable
 * bindable message that a subclass writes into that view. The static inflate and bind overloads
 * pass the default DataBindingComponent, or a given one, with the toast layout id to
 * ViewDataBinding's inflateInternal or bind, which return the binding registered for that layout.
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
import java.lang.String;

/**
 * Toast layout with one message.
 */
public abstract class RegerakitWidgetDefaultToastBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvMessage;
    /**
     * Null until setMessage is called; getMessage returns that null, and the view then shows no
     * text.
     */
    @Bindable
    protected String mMessage;

    /**
     * tvMessage comes in already found by the subclass, and the view count is passed through
     * unchanged.
     */
    protected RegerakitWidgetDefaultToastBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMessage = tvMessage;
    }

    /**
     * Implementations store the string and schedule a rebind; the text view is updated in the next
     * binding pass.
     */
    public abstract void setMessage(@Nullable String Message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @NonNull
    public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, root must be a container that accepts the inflated view.
        return ViewDataBinding.<RegerakitWidgetDefaultToastBinding>inflateInternal(inflater, R.layout.regerakit_widget_default_toast, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached from any parent; the caller adds the root where the toast needs it.
        return ViewDataBinding.<RegerakitWidgetDefaultToastBinding>inflateInternal(inflater, R.layout.regerakit_widget_default_toast, null, false, component);
    }

    public static RegerakitWidgetDefaultToastBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDefaultToastBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must come from the toast layout for the result to be this binding type.
        return (RegerakitWidgetDefaultToastBinding)bind(component, view, R.layout.regerakit_widget_default_toast);
    }
}
