/*
 * Binds the list screen layout local_deye_5406_fragment_item_list, whose root is a RelativeLayout
 * holding a RecyclerView, a loading container and a SwipeRefreshLayout. inflate creates the tree
 * and calls bind. bind resolves the three children in order and returns the binding, or throws
 * naming the first id for which findViewById returns null. The fields only hold references; no
 * listener, adapter or visibility is set here.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406FragmentItemListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView lvItemList;

    /**
     * The loading container is kept as a RelativeLayout reference. Showing or hiding it is left to
     * the code that holds this binding.
     */
    @NonNull
    public final RelativeLayout lyLoading;

    @NonNull
    public final SwipeRefreshLayout lyRefresh;

    private LocalDeye5406FragmentItemListBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView lvItemList,
            @NonNull RelativeLayout lyLoading,
            @NonNull SwipeRefreshLayout lyRefresh) {
        this.rootView = rootView;
        this.lvItemList = lvItemList;
        this.lyLoading = lyLoading;
        this.lyRefresh = lyRefresh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false in all cases. When the caller asks for
        // attachment, addView below does it, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.local_deye_5406_fragment_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406FragmentItemListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.lvItemList;
            RecyclerView lvItemList = (RecyclerView) rootView.findViewById(id);
            if (lvItemList == null) {
                break missingId;
            }

            id = R.id.lyLoading;
            RelativeLayout lyLoading = (RelativeLayout) rootView.findViewById(id);
            if (lyLoading == null) {
                break missingId;
            }

            id = R.id.lyRefresh;
            // The cast assumes the view under R.id.lyRefresh is a SwipeRefreshLayout. Any other
            // type passes the null check and then throws ClassCastException.
            SwipeRefreshLayout lyRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
            if (lyRefresh == null) {
                break missingId;
            }

            return new LocalDeye5406FragmentItemListBinding((RelativeLayout) rootView, lvItemList, lyLoading,
                    lyRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
