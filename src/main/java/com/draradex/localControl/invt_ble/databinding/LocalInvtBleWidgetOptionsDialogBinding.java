/*
 * Binds the options dialog layout: a RelativeLayout root with a RecyclerView lvOptions, three
 * TextViews tvItemTitle, tvCancel and tvConfirm, and an included divider wrapped in a nested
 * LocalInvtBleLayoutDividerBinding. The flow matches the input dialog binding, except that a list
 * takes the place of the EditText and the divider is checked first. bind resolves children in
 * declared order and returns a binding only once all five are found; otherwise it reports the
 * first missing id by resource name.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleWidgetOptionsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding whose getRoot() and ivDivider are the same ImageView found under
     * R.id.ivDivider in this tree.
     */
    @NonNull
    public final LocalInvtBleLayoutDividerBinding ivDivider;

    @NonNull
    public final RecyclerView lvOptions;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvItemTitle;

    private LocalInvtBleWidgetOptionsDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LocalInvtBleLayoutDividerBinding ivDivider,
            @NonNull RecyclerView lvOptions, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvItemTitle) {
        this.rootView = rootView;
        this.ivDivider = ivDivider;
        this.lvOptions = lvOptions;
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
    public static LocalInvtBleWidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the dialog root starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleWidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for layout params; attaching happens below when requested
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.local_invt_ble_widget_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleWidgetOptionsDialogBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            id = R.id.ivDivider;
            // Looked up as a plain View and null-checked here so a missing divider yields the
            // named-id error rather than the divider bind's bare rootView message.
            View ivDivider = rootView.findViewById(id);
            if (ivDivider == null) {
                break missingId;
            }
            // The nested bind casts the found view to ImageView; any other type throws
            // ClassCastException before lvOptions is looked up.
            LocalInvtBleLayoutDividerBinding binding_ivDivider = LocalInvtBleLayoutDividerBinding.bind(ivDivider);

            id = R.id.lvOptions;
            RecyclerView lvOptions = rootView.findViewById(id);
            if (lvOptions == null) {
                break missingId;
            }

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

            // The root is cast to RelativeLayout only after all five children resolve, so a
            // missing child is always reported before a wrong root type.
            return new LocalInvtBleWidgetOptionsDialogBinding((RelativeLayout) rootView,
                    binding_ivDivider, lvOptions, tvCancel, tvConfirm, tvItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with a null field; for example, a
        // layout lacking tvConfirm fails at bind with that id named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
