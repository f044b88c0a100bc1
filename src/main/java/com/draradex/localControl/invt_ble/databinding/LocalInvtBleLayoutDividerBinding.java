/*
 * Binds a layout whose only view is its root ImageView, so rootView and ivDivider are the same
 * object. No child lookup happens; the dialog bindings in this package call bind on an included
 * view to nest this binding as their ivDivider field.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleLayoutDividerBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivDivider;

    private LocalInvtBleLayoutDividerBinding(@NonNull ImageView rootView, @NonNull ImageView ivDivider) {
        this.rootView = rootView;
        this.ivDivider = ivDivider;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleLayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleLayoutDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_invt_ble_layout_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleLayoutDividerBinding bind(@NonNull View rootView) {
        // Checked by hand because no findViewById call runs first to fail on null; a null root
        // throws NullPointerException with message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast, not searched, so a view of another type throws ClassCastException
        // instead of the missing-id error the other bindings raise.
        ImageView ivDivider = (ImageView) rootView;
        return new LocalInvtBleLayoutDividerBinding((ImageView) rootView, ivDivider);
    }
}
