/*
 * Binds the list-item layout local_deye_5406_adapter_item_list, exposing a nested RecyclerView, an
 * image, a loading indicator and two text views as final fields. Callers either inflate, which
 * creates the tree and delegates to bind, or call bind on a view they already have. bind resolves
 * five ids in a fixed order and wraps the loading view in LocalDeye5406WidgetLoadingBinding. It
 * throws on the first id that is missing, so the layout and this class must keep the same ids.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406AdapterItemListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This RecyclerView is nested inside the row. It is found by id and not configured here, so
     * any adapter or layout manager must be set by the caller.
     */
    @NonNull
    public final RecyclerView gvValues;

    @NonNull
    public final ImageView ivEnter;

    @NonNull
    public final LocalDeye5406WidgetLoadingBinding pbLoading;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final TextView tvValue;

    private LocalDeye5406AdapterItemListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView gvValues,
            @NonNull ImageView ivEnter,
            @NonNull LocalDeye5406WidgetLoadingBinding pbLoading,
            @NonNull TextView tvItemTitle,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.gvValues = gvValues;
        this.ivEnter = ivEnter;
        this.pbLoading = pbLoading;
        this.tvItemTitle = tvItemTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root pick up the parent's layout
        // params. Attachment happens only through the addView call below, and only when the flag
        // asks for it.
        View root = inflater.inflate(R.layout.local_deye_5406_adapter_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406AdapterItemListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Checks run gvValues, ivEnter, pbLoading, tvItemTitle, tvValue. If tvItemTitle is missing
        // it is reported even when tvValue is missing too, because the block exits at the first
        // null.
        missingId: {
            id = R.id.gvValues;
            RecyclerView gvValues = (RecyclerView) rootView.findViewById(id);
            if (gvValues == null) {
                break missingId;
            }

            id = R.id.ivEnter;
            ImageView ivEnter = (ImageView) rootView.findViewById(id);
            if (ivEnter == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            View pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }
            // This runs only after the null check, so the nested bind never receives null. It
            // throws ClassCastException if this view is not a ProgressBar.
            LocalDeye5406WidgetLoadingBinding binding_pbLoading = LocalDeye5406WidgetLoadingBinding.bind(pbLoading);

            id = R.id.tvItemTitle;
            TextView tvItemTitle = (TextView) rootView.findViewById(id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = R.id.tvValue;
            TextView tvValue = (TextView) rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            return new LocalDeye5406AdapterItemListBinding((LinearLayout) rootView, gvValues, ivEnter,
                    binding_pbLoading, tvItemTitle, tvValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
