/*
 * Binds the input dialog layout local_deye_5406_widget_input_dialog: an EditText, four TextViews
 * and a divider under a RelativeLayout root. bind finds six ids in a fixed order and throws naming
 * the first id not found. It hands the divider view to LocalDeye5406LayoutDividerBinding.bind, so
 * ivDivider is a binding object rather than a plain view. Reading the entered text and handling
 * the cancel and confirm views are left to the code that holds this binding.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406WidgetInputDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etValue;

    /**
     * Reach the ImageView through ivDivider.ivDivider or ivDivider.getRoot(); both return the same
     * view.
     */
    @NonNull
    public final LocalDeye5406LayoutDividerBinding ivDivider;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final TextView tvUnit;

    private LocalDeye5406WidgetInputDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etValue,
            @NonNull LocalDeye5406LayoutDividerBinding ivDivider, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.etValue = etValue;
        this.ivDivider = ivDivider;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvItemTitle = tvItemTitle;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The addView below performs the attach,
        // so a true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.local_deye_5406_widget_input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406WidgetInputDialogBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.etValue;
            EditText etValue = (EditText) rootView.findViewById(id);
            if (etValue == null) {
                break missingId;
            }

            // This is looked up as a plain View because the divider binding does the cast itself.
            // A view that is not an ImageView throws ClassCastException inside that nested bind.
            id = R.id.ivDivider;
            View ivDivider = rootView.findViewById(id);
            if (ivDivider == null) {
                break missingId;
            }
            LocalDeye5406LayoutDividerBinding binding_ivDivider = LocalDeye5406LayoutDividerBinding.bind(ivDivider);

            // If the divider binds but tvCancel is missing, the nested binding already built is
            // discarded and the message names tvCancel.
            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvItemTitle;
            TextView tvItemTitle = (TextView) rootView.findViewById(id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = (TextView) rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }

            return new LocalDeye5406WidgetInputDialogBinding((RelativeLayout) rootView, etValue, binding_ivDivider,
                    tvCancel, tvConfirm, tvItemTitle, tvUnit);
        }
        // For example, a layout lacking only tvUnit passes the first five checks. id is left at
        // R.id.tvUnit and the message ends in :id/tvUnit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
