/*
 * Binds the title bar layout local_deye_5406_layout_title, which holds an ImageView ivBack and the
 * TextViews tvParentTitle and tvChildTitle under a LinearLayout root. inflate creates the bar and
 * calls bind. bind resolves the three ids in order and either returns the binding or throws with
 * the first one missing.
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

public final class LocalDeye5406LayoutTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the view reference is held here. Any click handling has to be attached by the caller.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvChildTitle;

    @NonNull
    public final TextView tvParentTitle;

    private LocalDeye5406LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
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
    public static LocalDeye5406LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the title bar take the parent's layout params. Control of
        // attaching stays with the flag handled below.
        View root = inflater.inflate(R.layout.local_deye_5406_layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406LayoutTitleBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // The order is ivBack, tvChildTitle, tvParentTitle. Each step writes id first, so after a
        // break the code below can name exactly the view that was null.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvChildTitle;
            TextView tvChildTitle = (TextView) rootView.findViewById(id);
            if (tvChildTitle == null) {
                break missingId;
            }

            id = R.id.tvParentTitle;
            TextView tvParentTitle = (TextView) rootView.findViewById(id);
            if (tvParentTitle == null) {
                break missingId;
            }

            // The root cast expects the layout's top view to be a LinearLayout.
            return new LocalDeye5406LayoutTitleBinding((LinearLayout) rootView, ivBack, tvChildTitle, tvParentTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
