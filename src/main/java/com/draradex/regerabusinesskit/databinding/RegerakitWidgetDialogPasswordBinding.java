/*
 * Abstract binding for a password dialog, holding the password field, its show/hide toggle icon, a
 * warning line, and cancel and confirm buttons. It carries two nullable bindable flags, showPWD
 * and showWarning, whose abstract setters a subclass uses to drive the toggle icon and the warning
 * line. The static inflate and bind overloads pass the default DataBindingComponent, or a given
 * one, with the password dialog layout id to ViewDataBinding's inflateInternal or bind, which
 * return the binding registered for that layout.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.draradex.regerabusinesskit.R;
import java.lang.Boolean;

/**
 * Password dialog: the input, its show/hide toggle, the warning and two buttons.
 */
public abstract class RegerakitWidgetDialogPasswordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnShowPwd;
    @NonNull
    public final AppCompatEditText etPwd;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvWarning;
    /**
     * Null until set; RegerakitWidgetDialogPasswordBindingImpl unboxes null as false, which picks
     * the hidden-state icon.
     */
    @Bindable
    protected Boolean mShowPWD;
    /**
     * Null until set; null unboxes as false, so the warning starts hidden.
     */
    @Bindable
    protected Boolean mShowWarning;

    /**
     * The views come in already found by the subclass, in this parameter order, and are stored
     * unchanged.
     */
    protected RegerakitWidgetDialogPasswordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView btnShowPwd, AppCompatEditText etPwd, AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowPwd = btnShowPwd;
        this.etPwd = etPwd;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvWarning = tvWarning;
    }

    /**
     * The implementation only swaps the toggle icon; the password field's input type is not
     * changed by this binding.
     */
    public abstract void setShowPWD(@Nullable Boolean ShowPWD);

    @Nullable
    public Boolean getShowPWD() {
        return mShowPWD;
    }

    /**
     * Implementations store the flag, mark its own dirty bit and request a rebind.
     */
    public abstract void setShowWarning(@Nullable Boolean ShowWarning);

    @Nullable
    public Boolean getShowWarning() {
        return mShowWarning;
    }

    @NonNull
    public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, root must not be null.
        return ViewDataBinding.<RegerakitWidgetDialogPasswordBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_password, root, attachToRoot, component);
    }

    @NonNull
    public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached; the caller attaches getRoot() to the dialog.
        return ViewDataBinding.<RegerakitWidgetDialogPasswordBinding>inflateInternal(inflater, R.layout.regerakit_widget_dialog_password, null, false, component);
    }

    public static RegerakitWidgetDialogPasswordBinding bind(@NonNull View view) {
        // Uses the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitWidgetDialogPasswordBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of the password dialog layout for the cast to this type to
        // hold.
        return (RegerakitWidgetDialogPasswordBinding)bind(component, view, R.layout.regerakit_widget_dialog_password);
    }
}
