/*
 * Binds the realtime layout, whose LinearLayout root holds a RecyclerView lvCatalogList and a
 * ViewPager2 vpContent. Callers either inflate the layout here or pass an existing root to bind;
 * both paths resolve the two children by id and return one object holding them. The fields are
 * final, so code keeping the binding always reads the same view instances for the life of that
 * tree.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleFragmentRealtimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView lvCatalogList;

    @NonNull
    public final ViewPager2 vpContent;

    private LocalInvtBleFragmentRealtimeBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView lvCatalogList, @NonNull ViewPager2 vpContent) {
        this.rootView = rootView;
        this.lvCatalogList = lvCatalogList;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalInvtBleFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving placement of getRoot() to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalInvtBleFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the explicit addView below does, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.local_invt_ble_fragment_realtime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalInvtBleFragmentRealtimeBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with the id of that view for the error below.
        int id;
        missingId: {
            // lvCatalogList is checked before vpContent, so when both are absent the error names
            // lvCatalogList.
            id = R.id.lvCatalogList;
            RecyclerView lvCatalogList = rootView.findViewById(id);
            if (lvCatalogList == null) {
                break missingId;
            }

            id = R.id.vpContent;
            ViewPager2 vpContent = rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after both children are found; a
            // different root type fails with ClassCastException.
            return new LocalInvtBleFragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList,
                    vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Turns the numeric id into its resource name so the exception points at the entry missing
        // from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
