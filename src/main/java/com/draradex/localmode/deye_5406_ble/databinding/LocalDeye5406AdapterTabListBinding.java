/*
 * Binds the tab row layout local_deye_5406_adapter_tab_list, exposing the row itself as itemTab
 * plus its icon and title. bind treats the passed view as the row, then looks up the two children.
 * It either constructs the binding or throws with the first missing id.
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

public final class LocalDeye5406AdapterTabListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * itemTab is the same object as rootView, because bind assigns the root cast to LinearLayout
     * here. Listeners or state set on itemTab therefore apply to the whole row.
     */
    @NonNull
    public final LinearLayout itemTab;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final TextView tvTabTitle;

    private LocalDeye5406AdapterTabListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemTab,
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
    public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_deye_5406_adapter_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406AdapterTabListBinding bind(@NonNull View rootView) {
        // The root is taken as itemTab without a lookup, so this cast happens before any child
        // check. A root that is not a LinearLayout fails here with ClassCastException.
        LinearLayout itemTab = (LinearLayout) rootView;

        // On a missing view, id holds the one that was not found.
        int id;
        // Only ivTabIcon and tvTabTitle are searched. If ivTabIcon is missing the method stops
        // there and never checks the title.
        missingId: {
            id = R.id.ivTabIcon;
            ImageView ivTabIcon = (ImageView) rootView.findViewById(id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.tvTabTitle;
            TextView tvTabTitle = (TextView) rootView.findViewById(id);
            if (tvTabTitle == null) {
                break missingId;
            }

            return new LocalDeye5406AdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon, tvTabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
