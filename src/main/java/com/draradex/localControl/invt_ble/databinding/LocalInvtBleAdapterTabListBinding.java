/*
 * Wraps the tab-list item layout so callers reach its icon and title through typed fields instead
 * of repeated id lookups. Both inflate overloads end in bind, which resolves each child by id, and
 * the root LinearLayout is also exposed as itemTab. The binding holds only view references set
 * once in the constructor, so it stays tied to the view tree it was built from.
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

public final class LocalInvtBleAdapterTabListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemTab;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final TextView tvTabTitle;

    private LocalInvtBleAdapterTabListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemTab,
            @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.itemTab = itemTab;
        this.ivTabIcon = ivTabIcon;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleAdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no container to apply to,
        // and the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleAdapterTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and adds the view by hand, so parent still supplies layout params
        // while attaching follows attachToParent; a true flag needs a non-null parent, or addView
        // throws.
        View root = inflater.inflate(R.layout.local_invt_ble_adapter_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleAdapterTabListBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            // itemTab is the root itself, so its lookup cannot fail; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout itemTab = (LinearLayout) rootView;

            id = R.id.ivTabIcon;
            ImageView ivTabIcon = rootView.findViewById(id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.tvTabTitle;
            TextView tvTabTitle = rootView.findViewById(id);
            if (tvTabTitle == null) {
                break missingId;
            }

            return new LocalInvtBleAdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon, tvTabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:id/entry name, for example one ending in
        // id/tvTabTitle, so the message names the exact missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
