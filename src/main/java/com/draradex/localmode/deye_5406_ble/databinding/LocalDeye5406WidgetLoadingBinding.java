/*
 * Wraps the loading layout local_deye_5406_widget_loading, whose root is a ProgressBar. It also
 * serves as the nested binding that the device-list and item-list bindings build for their
 * pbLoading view.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406WidgetLoadingBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private LocalDeye5406WidgetLoadingBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_deye_5406_widget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406WidgetLoadingBinding bind(@NonNull View rootView) {
        // Null is rejected before the cast, so the error names rootView. The nested callers check
        // for null first, so they never reach this.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same ProgressBar serves as rootView and pbLoading. Any other view type throws
        // ClassCastException here.
        ProgressBar pbLoading = (ProgressBar) rootView;

        return new LocalDeye5406WidgetLoadingBinding((ProgressBar) rootView, pbLoading);
    }
}
