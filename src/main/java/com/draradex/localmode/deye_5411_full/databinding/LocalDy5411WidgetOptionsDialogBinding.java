/*
 * View binding for an options dialog layout with a RelativeLayout root that holds a list of
 * options, a title, cancel and confirm labels, and an included divider. inflate builds the layout
 * and hands it to bind. bind looks up each required child by ID and throws as soon as one is
 * absent. A successful bind gives non-null references to every child.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411WidgetOptionsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LocalDy5411LayoutDividerBinding ivDivider;

    @NonNull
    public final RecyclerView lvOptions;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvItemTitle;

    private LocalDy5411WidgetOptionsDialogBinding(@NonNull RelativeLayout rootView, @NonNull LocalDy5411LayoutDividerBinding ivDivider, @NonNull RecyclerView lvOptions, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
        this.rootView = rootView;
        this.ivDivider = ivDivider;
        this.lvOptions = lvOptions;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvItemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that it is attached only by the addView below; with
        // attachToParent true, a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.local_dy_5411_widget_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so it always holds the ID that was being searched for
        // at the point a lookup failed.
        int id;
        // Each nested check goes on only if the previous lookup succeeded. Any null result skips
        // the return and falls out of this labeled block to the throw below, with id still naming
        // the failed view.
        missingId: {
            id = R.id.ivDivider;
            View ivDivider = rootView.findViewById(id);
            if (ivDivider != null) {
                // The divider is an included layout, so it is wrapped in its own binding instead
                // of being cast to a view class.
                LocalDy5411LayoutDividerBinding localDy5411LayoutDividerBinding = LocalDy5411LayoutDividerBinding.bind(ivDivider);
                id = R.id.lvOptions;
                RecyclerView lvOptions = (RecyclerView) rootView.findViewById(id);
                if (lvOptions != null) {
                    id = R.id.tvCancel;
                    TextView tvCancel = (TextView) rootView.findViewById(id);
                    if (tvCancel != null) {
                        id = R.id.tvConfirm;
                        TextView tvConfirm = (TextView) rootView.findViewById(id);
                        if (tvConfirm != null) {
                            id = R.id.tvItemTitle;
                            TextView tvItemTitle = (TextView) rootView.findViewById(id);
                            if (tvItemTitle != null) {
                                // This is reached only when all five lookups succeeded; a root
                                // that is not a RelativeLayout fails this cast with a
                                // ClassCastException.
                                return new LocalDy5411WidgetOptionsDialogBinding((RelativeLayout) rootView, localDy5411LayoutDividerBinding, lvOptions, tvCancel, tvConfirm, tvItemTitle);
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its package-qualified resource name, so the message names
        // the missing view, for example tvConfirm when that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
