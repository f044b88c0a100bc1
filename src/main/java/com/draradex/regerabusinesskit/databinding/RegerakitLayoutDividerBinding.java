/*
 * Wraps the root of the inflated divider layout in a view binding that holds no child references.
 * The inflate overloads always inflate detached, attach to the parent only when asked, and then
 * wrap the root through bind.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.regerabusinesskit.R;

/**
 * View binding of the divider line; the layout holds the line alone.
 */
public final class RegerakitLayoutDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private RegerakitLayoutDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RegerakitLayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegerakitLayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root's layout params be built for that parent
        // without adding the view; adding is done separately below.
        View root = inflater.inflate(R.layout.regerakit_layout_divider, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegerakitLayoutDividerBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at runtime, so a null root is rejected here with
        // the name of the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RegerakitLayoutDividerBinding(rootView);
    }
}
