/*
 * Binds a layout made of a single ProgressBar, exposing it as both the root and pbLoading, which
 * are the same object. inflate creates the view and passes it to bind, which only checks for null
 * and casts, so there is no missing-id path.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleWidgetLoadingBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private LocalInvtBleWidgetLoadingBinding(@NonNull ProgressBar rootView,
            @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_invt_ble_widget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleWidgetLoadingBinding bind(@NonNull View rootView) {
        // Explicit check because no lookup runs that would fail first; a null root throws
        // NullPointerException with message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ProgressBar throws ClassCastException here rather than a
        // missing-id error.
        ProgressBar pbLoading = (ProgressBar) rootView;
        return new LocalInvtBleWidgetLoadingBinding((ProgressBar) rootView, pbLoading);
    }
}
