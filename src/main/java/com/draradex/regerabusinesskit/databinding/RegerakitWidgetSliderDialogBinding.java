/*
 * Declares the binding type for the slider dialog layout. It exposes four views that callers read
 * directly, plus a nullable ExtensionItem property whose title the implementation writes into
 * tvTitle. The static factories come in pairs: each form without a component uses
 * DataBindingUtil's default component and delegates to the deprecated form. The deprecated form
 * passes the layout id to ViewDataBinding's inflate or bind routine. No listener is set on the
 * close button or the seek bar here, so code that uses this binding attaches them through the
 * public fields.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.ExtensionItem;

/**
 * Slider dialog that confirms an execute item: its title, the slider, the tip and a close button.
 */
public abstract class RegerakitWidgetSliderDialogBinding extends ViewDataBinding {
    /**
     * These fields are fixed at construction and filled from the view mapping, so they stay valid
     * for the lifetime of the binding.
     */
    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final AppCompatSeekBar sbProgress;
    @NonNull
    public final AppCompatTextView tvTip;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The implementation reads only item.title.txt from this. A null item leaves the title empty.
     */
    @Bindable
    protected ExtensionItem mItem;

    /**
     * The subclass passes the views in this parameter order. The order differs from their mapping
     * slots, because the title sits in slot 1 but arrives last.
     */
    protected RegerakitWidgetSliderDialogBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView btnClose, AppCompatSeekBar sbProgress, AppCompatTextView tvTip, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.sbProgress = sbProgress;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the item, marks it dirty and schedules a rebind, so tvTitle
     * updates on the next bind pass and not immediately.
     */
    public abstract void setItem(@Nullable ExtensionItem Item);

    @Nullable
    public ExtensionItem getItem() {
        return mItem;
    }

    @NonNull
    public static RegerakitWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegerakitWidgetSliderDialogBinding>inflateInternal(inflater, R.layout.regerakit_widget_slider_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The parent is null and attach is false, so the caller must add the returned root to a
        // window or dialog itself.
        return ViewDataBinding.<RegerakitWidgetSliderDialogBinding>inflateInternal(inflater, R.layout.regerakit_widget_slider_dialog, null, false, component);
    }

    /**
     * The view must be the root of regerakit_widget_slider_dialog, because the layout id decides
     * which binding is built.
     */
    public static RegerakitWidgetSliderDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetSliderDialogBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (RegerakitWidgetSliderDialogBinding)bind(component, view, R.layout.regerakit_widget_slider_dialog);
    }
}
