/*
 * Binds the single-choice option row local_deye_5406_adapter_single_choice, pairing an ImageView
 * with a TextView under a LinearLayout root. inflate builds the row and defers to bind. bind finds
 * both children by id and returns a binding, or throws a NullPointerException naming the first id
 * not found.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406AdapterSingleChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is resolved with a cast, so the view under R.id.ivCheck must be an ImageView.
     * Otherwise bind fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvOption;

    private LocalDeye5406AdapterSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
            @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching is left to the addView below. With
        // attachToParent false the row is returned detached and the parent may be null.
        View root = inflater.inflate(R.layout.local_deye_5406_adapter_single_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406AdapterSingleChoiceBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.ivCheck;
            ImageView ivCheck = (ImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvOption;
            TextView tvOption = (TextView) rootView.findViewById(id);
            if (tvOption == null) {
                break missingId;
            }

            return new LocalDeye5406AdapterSingleChoiceBinding((LinearLayout) rootView, ivCheck, tvOption);
        }
        // getResourceName turns the integer id into its full name of the form package:id/entry.
        // For example, the message ends in :id/tvOption when only the option text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
