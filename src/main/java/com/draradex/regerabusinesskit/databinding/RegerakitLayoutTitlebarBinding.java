/*
 * Abstract binding for the title bar layout, holding the back button, the refresh button, the
 * title text and a nullable showRefresh flag that a subclass applies to the view. Every static
 * inflate or bind overload resolves the default DataBindingComponent, or takes one, and hands it
 * with the title bar layout id to ViewDataBinding's inflateInternal or bind. Those calls return
 * the binding instance registered for that layout, so callers get the concrete subclass behind
 * this type.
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
import java.lang.Boolean;

/**
 * Title bar: back button, title and a refresh button shown on request.
 */
public abstract class RegerakitLayoutTitlebarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final AppCompatImageView btnRefresh;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Null until set; RegerakitLayoutTitlebarBindingImpl unboxes null as false, so an unset flag
     * keeps the refresh button hidden.
     */
    @Bindable
    protected Boolean mShowRefresh;

    protected RegerakitLayoutTitlebarBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnRefresh, AppCompatTextView tvTitle) {
        // _localFieldCount is the number of observable fields the binding watches;
        // RegerakitLayoutTitlebarBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnRefresh = btnRefresh;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind rather than touching the
     * view directly.
     */
    public abstract void setShowRefresh(@Nullable Boolean ShowRefresh);

    @Nullable
    public Boolean getShowRefresh() {
        return mShowRefresh;
    }

    @NonNull
    public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as the default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the binding to build; attachToRoot decides whether the inflated view
        // is added to root.
        return ViewDataBinding.<RegerakitLayoutTitlebarBinding>inflateInternal(inflater, R.layout.regerakit_layout_titlebar, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The view is inflated without a parent and not attached, so the caller must add getRoot()
        // to a container.
        return ViewDataBinding.<RegerakitLayoutTitlebarBinding>inflateInternal(inflater, R.layout.regerakit_layout_titlebar, null, false, component);
    }

    public static RegerakitLayoutTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitLayoutTitlebarBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a view inflated from the title bar layout for the cast to
        // this type to hold.
        return (RegerakitLayoutTitlebarBinding)bind(component, view, R.layout.regerakit_layout_titlebar);
    }
}
