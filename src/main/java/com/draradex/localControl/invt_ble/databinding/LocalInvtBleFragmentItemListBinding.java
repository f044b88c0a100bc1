/*
 * Gives typed access to a list layout whose RelativeLayout root holds a RecyclerView lvItemList, a
 * RelativeLayout lyLoading and a SwipeRefreshLayout lyRefresh. Both inflate overloads funnel into
 * bind, which checks the three children in order and stops at the first one that is absent. A
 * binding is built only when all three are found, so its fields are never null.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleFragmentItemListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView lvItemList;

    @NonNull
    public final RelativeLayout lyLoading;

    @NonNull
    public final SwipeRefreshLayout lyRefresh;

    private LocalInvtBleFragmentItemListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView lvItemList,
            @NonNull RelativeLayout lyLoading, @NonNull SwipeRefreshLayout lyRefresh) {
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
    public static LocalInvtBleFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the returned root is detached until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleFragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params but never lets the inflater attach; attaching
        // happens below only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.local_invt_ble_fragment_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleFragmentItemListBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            // Lookups run in field order, so if several children are missing only the first,
            // lvItemList before lyLoading before lyRefresh, is reported.
            id = R.id.lvItemList;
            RecyclerView lvItemList = rootView.findViewById(id);
            if (lvItemList == null) {
                break missingId;
            }

            id = R.id.lyLoading;
            RelativeLayout lyLoading = rootView.findViewById(id);
            if (lyLoading == null) {
                break missingId;
            }

            id = R.id.lyRefresh;
            SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
            if (lyRefresh == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a missing child is reported
            // before a wrong root type could raise ClassCastException.
            return new LocalInvtBleFragmentItemListBinding((RelativeLayout) rootView, lvItemList, lyLoading, lyRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a layout that no longer matches these ids fails at
        // bind time rather than at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
