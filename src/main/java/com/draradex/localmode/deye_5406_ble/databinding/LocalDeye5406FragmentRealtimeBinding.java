/*
 * Binds the realtime screen layout local_deye_5406_fragment_realtime: a LinearLayout root holding
 * the RecyclerView lvCatalogList and the ViewPager2 vpContent. inflate builds the tree and calls
 * bind. bind looks up both children and returns the binding, or throws naming the first missing
 * id.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406FragmentRealtimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView lvCatalogList;

    /**
     * The ViewPager2 is found by id only. Its adapter and current page are set by whoever holds
     * this binding.
     */
    @NonNull
    public final ViewPager2 vpContent;

    private LocalDeye5406FragmentRealtimeBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView lvCatalogList,
            @NonNull ViewPager2 vpContent) {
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
    public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a null parent the root is inflated without parent layout params, which is what the
        // one-argument inflate overload does.
        View root = inflater.inflate(R.layout.local_deye_5406_fragment_realtime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406FragmentRealtimeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // lvCatalogList is checked before vpContent, so a layout lacking both reports
        // lvCatalogList. The exception message carries the resource name, never the raw integer.
        missingId: {
            id = R.id.lvCatalogList;
            RecyclerView lvCatalogList = (RecyclerView) rootView.findViewById(id);
            if (lvCatalogList == null) {
                break missingId;
            }

            id = R.id.vpContent;
            ViewPager2 vpContent = (ViewPager2) rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }

            return new LocalDeye5406FragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
