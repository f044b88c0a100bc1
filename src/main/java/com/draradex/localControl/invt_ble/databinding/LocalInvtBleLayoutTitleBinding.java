/*
 * Binds a title bar layout whose LinearLayout root holds an ImageView ivBack and two TextViews,
 * tvChildTitle and tvParentTitle. The inflate overloads build the view tree and pass it to bind,
 * which fetches the three children in order and constructs the binding only when every one is
 * present. Otherwise it raises NullPointerException naming the first absent id, so a layout change
 * surfaces as soon as the binding is created.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleLayoutTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvChildTitle;

    @NonNull
    public final TextView tvParentTitle;

    private LocalInvtBleLayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvChildTitle, @NonNull TextView tvParentTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvChildTitle = tvChildTitle;
        this.tvParentTitle = tvParentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root's layout_ attributes are not applied and the
        // view starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; it happens below only for attachToParent true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.local_invt_ble_layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleLayoutTitleBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            // Order of lookups sets which id is reported: with both ivBack and tvChildTitle
            // missing, the message names ivBack.
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvChildTitle;
            TextView tvChildTitle = rootView.findViewById(id);
            if (tvChildTitle == null) {
                break missingId;
            }

            id = R.id.tvParentTitle;
            TextView tvParentTitle = rootView.findViewById(id);
            if (tvParentTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children resolve; any other
            // root type fails here with ClassCastException.
            return new LocalInvtBleLayoutTitleBinding((LinearLayout) rootView, ivBack,
                    tvChildTitle, tvParentTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the missing id, resolved through the
        // root's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
