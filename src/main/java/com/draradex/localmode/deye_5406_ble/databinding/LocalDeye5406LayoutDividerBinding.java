/*
 * Wraps the divider layout local_deye_5406_layout_divider, whose root is itself the ImageView, so
 * rootView and ivDivider are one object.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406LayoutDividerBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivDivider;

    private LocalDeye5406LayoutDividerBinding(@NonNull ImageView rootView, @NonNull ImageView ivDivider) {
        this.rootView = rootView;
        this.ivDivider = ivDivider;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_deye_5406_layout_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406LayoutDividerBinding bind(@NonNull View rootView) {
        // The explicit null check gives the message rootView instead of a failure at the cast.
        // There are no children to look up, so this is the only NullPointerException bind throws
        // itself.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This is a cast, not a lookup. LocalDeye5406WidgetInputDialogBinding wraps the view it
        // finds under R.id.ivDivider this way, so that view must be an ImageView.
        ImageView ivDivider = (ImageView) rootView;

        return new LocalDeye5406LayoutDividerBinding((ImageView) rootView, ivDivider);
    }
}
