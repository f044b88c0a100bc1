/*
 * Abstract binding for a numeric input dialog, holding the title, unit and range labels, the value
 * field, a warning line, cancel and confirm buttons, and an included divider. It carries two
 * nullable bindable values, an ExtensionItem and a showWarning flag, whose abstract setters are
 * left to a subclass that writes them into the views. The static inflate and bind overloads pass
 * the default DataBindingComponent, or a given one, with the input dialog layout id to
 * ViewDataBinding's inflateInternal or bind, which return the binding registered for that layout.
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
import java.lang.Boolean;

/**
 * Numeric input dialog: title, unit, allowed ranges, the input, a warning and two buttons.
 */
public abstract class RegerakitWidgetDialogInputNumBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText etValue;
    /**
     * A nested binding for the included divider layout rather than a View; the divider view itself
     * is ivDivider.getRoot().
     */
    @NonNull
    public final RegerakitLayoutDividerBinding ivDivider;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvRangeKey;
    @NonNull
    public final AppCompatTextView tvRangeValue;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvUnitKey;
    @NonNull
    public final AppCompatTextView tvWarning;
    /**
     * Null until setItem is called; getItem returns that value unchanged.
     */
    @Bindable
    protected ExtensionItem mItem;
    /**
     * Null until set; getShowWarning returns the Boolean as stored, null included.
     */
    @Bindable
    protected Boolean mShowWarning;

    /**
     * Every view and the included binding arrive already found by the subclass and are stored
     * as-is.
     */
    protected RegerakitWidgetDialogInputNumBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatEditText etValue, RegerakitLayoutDividerBinding ivDivider, AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvRangeKey, AppCompatTextView tvRangeValue, AppCompatTextView tvTitle, AppCompatTextView tvUnitKey, AppCompatTextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etValue = etValue;
        this.ivDivider = ivDivider;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvRangeKey = tvRangeKey;
        this.tvRangeValue = tvRangeValue;
        this.tvTitle = tvTitle;
        this.tvUnitKey = tvUnitKey;
        this.tvWarning = tvWarning;
    }

    /**
     * Implementations store the item and schedule a rebind instead of writing to the views
     * directly.
     */
    public abstract void setItem(@Nullable ExtensionItem Item);

    @Nullable
    public ExtensionItem getItem() {
        return mItem;
    }

    /**
     * Implementations store the flag and schedule a rebind, with the warning line updated in the
     * next binding pass.
     */
    public abstract void setShowWarning(@Nullable Boolean ShowWarning);

    @Nullable
    public Boolean getShowWarning() {
        return mShowWarning;
    }

    @NonNull
    public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component, which may be null, and defers to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated dialog view to root, which must then not be null.
        return ViewDataBinding.<RegerakitWidgetDialogInputNumBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_input_num, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment; the caller places getRoot() in the dialog
        // window.
        return ViewDataBinding.<RegerakitWidgetDialogInputNumBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_input_num, null, false, component);
    }

    public static RegerakitWidgetDialogInputNumBinding bind(@NonNull View view) {
        // Uses the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogInputNumBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of the input dialog layout for the cast to this type to hold.
        return (RegerakitWidgetDialogInputNumBinding)bind(component, view, R.layout.regerakit_widget_dialog_input_num);
    }
}
