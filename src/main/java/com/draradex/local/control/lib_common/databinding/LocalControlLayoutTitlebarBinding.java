/*
 * Declares the title bar binding: its views plus a nullable showChildTitle flag whose setter a
 * subclass implements. Every inflate and bind overload that takes no component passes the default
 * component from DataBindingUtil. Inflation goes through ViewDataBinding.inflateInternal with the
 * titlebar layout id, so the concrete instance comes from the registered mapper.
 */
package com.draradex.local.control.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.local.control.lib_common.R;

public abstract class LocalControlLayoutTitlebarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final ConstraintLayout layoutTitlebar;

    @NonNull
    public final AppCompatTextView tvChildTitle;

    @NonNull
    public final AppCompatTextView tvParentTitle;

    /**
     * The subclass setter stores this value and its executeBindings reads it; a null value is
     * treated as false there, which hides the child title.
     */
    @Bindable
    protected Boolean mShowChildTitle;

    protected LocalControlLayoutTitlebarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageButton btnBack, ConstraintLayout layoutTitlebar,
            AppCompatTextView tvChildTitle, AppCompatTextView tvParentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.layoutTitlebar = layoutTitlebar;
        this.tvChildTitle = tvChildTitle;
        this.tvParentTitle = tvParentTitle;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so the view
     * updates later rather than at once.
     */
    public abstract void setShowChildTitle(@Nullable Boolean showChildTitle);

    @Nullable
    public Boolean getShowChildTitle() {
        return mShowChildTitle;
    }

    @NonNull
    public static LocalControlLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocalControlLayoutTitlebarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // When attachToRoot is true the inflated layout is added to root, and the returned binding
        // still belongs to the layout's own root view.
        return ViewDataBinding.<LocalControlLayoutTitlebarBinding>inflateInternal(
                inflater, R.layout.local_control_layout_titlebar, root, attachToRoot, component);
    }

    @NonNull
    public static LocalControlLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocalControlLayoutTitlebarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        return ViewDataBinding.<LocalControlLayoutTitlebarBinding>inflateInternal(
                inflater, R.layout.local_control_layout_titlebar, null, false, component);
    }

    public static LocalControlLayoutTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalControlLayoutTitlebarBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the mapper returning a titlebar binding for this layout id; the view
        // must carry the titlebar tag or the mapper throws.
        return (LocalControlLayoutTitlebarBinding)bind(component, view, R.layout.local_control_layout_titlebar);
    }
}
