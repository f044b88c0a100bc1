/*
 * View binding for a loading layout whose root view is itself a single ProgressBar, so getRoot()
 * and pbLoading return the same object. The static inflate methods build the layout and pass it to
 * bind, and bind can also wrap a view that already exists.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411WidgetLoadingBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private LocalDy5411WidgetLoadingBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDy5411WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDy5411WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that it is attached only by the explicit
        // addView below; when attachToParent is true, a null parent throws a NullPointerException
        // there.
        View root = inflater.inflate(R.layout.local_dy_5411_widget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDy5411WidgetLoadingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the progress bar itself, so a root of any other view type fails this cast
        // with a ClassCastException.
        ProgressBar pbLoading = (ProgressBar) rootView;

        return new LocalDy5411WidgetLoadingBinding((ProgressBar) rootView, pbLoading);
    }
}
