/*
 * Binds the input dialog layout: an EditText etValue, three TextViews tvItemTitle, tvCancel and
 * tvConfirm, and an included divider wrapped in its own LocalInvtBleLayoutDividerBinding rather
 * than exposed as a bare view. inflate builds the tree and calls bind, which looks up children in
 * the order etValue, ivDivider, tvCancel, tvConfirm, tvItemTitle and stops at the first miss. The
 * nested divider binding refers to views in this same tree, so both bindings point at one
 * ImageView.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleWidgetInputDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etValue;

    /**
     * A nested binding, not a view; its getRoot() and its own ivDivider are both the ImageView
     * found under R.id.ivDivider.
     */
    @NonNull
    public final LocalInvtBleLayoutDividerBinding ivDivider;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvItemTitle;

    private LocalInvtBleWidgetInputDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText etValue, @NonNull LocalInvtBleLayoutDividerBinding ivDivider,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
        this.rootView = rootView;
        this.etValue = etValue;
        this.ivDivider = ivDivider;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvItemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleWidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller decides where getRoot() goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleWidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the explicit addView below does, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.local_invt_ble_widget_input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleWidgetInputDialogBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            id = R.id.etValue;
            EditText etValue = rootView.findViewById(id);
            if (etValue == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            // Fetched as a plain View because the nested bind does its own cast; checking null
            // here keeps the missing-id message, which the divider's bind would replace with a
            // bare rootView error.
            View ivDivider = rootView.findViewById(id);
            if (ivDivider == null) {
                break missingId;
            }
            // A view under this id that is not an ImageView throws ClassCastException here, before
            // the remaining TextViews are looked up.
            LocalInvtBleLayoutDividerBinding binding_ivDivider = LocalInvtBleLayoutDividerBinding.bind(ivDivider);

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvItemTitle;
            TextView tvItemTitle = rootView.findViewById(id);
            if (tvItemTitle == null) {
                break missingId;
            }

            return new LocalInvtBleWidgetInputDialogBinding((RelativeLayout) rootView, etValue,
                    binding_ivDivider, tvCancel, tvConfirm, tvItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by a break above, with id still holding the last lookup tried, which is the
        // missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
