/*
 * Wraps the row layout local_deye_5406_adapter_device_list so callers reach its loading indicator
 * and two text views as typed fields instead of repeated findViewById calls. The inflate overloads
 * build the view tree and pass it to bind. bind looks up every required child and wraps the
 * loading view in its own LocalDeye5406WidgetLoadingBinding. It then either returns a complete
 * instance or throws, naming the first id it could not find.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406AdapterDeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a nested binding rather than a plain view. Its root is the view found under
     * R.id.pbLoading, which LocalDeye5406WidgetLoadingBinding.bind casts to ProgressBar.
     */
    @NonNull
    public final LocalDeye5406WidgetLoadingBinding pbLoading;

    @NonNull
    public final TextView tvDevAddress;

    @NonNull
    public final TextView tvDevName;

    private LocalDeye5406AdapterDeviceListBinding(@NonNull LinearLayout rootView,
            @NonNull LocalDeye5406WidgetLoadingBinding pbLoading,
            @NonNull TextView tvDevAddress,
            @NonNull TextView tvDevName) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvDevAddress = tvDevAddress;
        this.tvDevName = tvDevName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflated root gets layout params from it. false stops
        // the inflater from attaching the root, and the explicit addView below does that instead,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.local_deye_5406_adapter_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDeye5406AdapterDeviceListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the missing view. For
        // example, if tvDevAddress is absent, pbLoading has already been bound and the message
        // ends in id/tvDevAddress.
        missingId: {
            id = R.id.pbLoading;
            View pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }
            LocalDeye5406WidgetLoadingBinding binding_pbLoading = LocalDeye5406WidgetLoadingBinding.bind(pbLoading);

            id = R.id.tvDevAddress;
            TextView tvDevAddress = (TextView) rootView.findViewById(id);
            if (tvDevAddress == null) {
                break missingId;
            }

            id = R.id.tvDevName;
            TextView tvDevName = (TextView) rootView.findViewById(id);
            if (tvDevName == null) {
                break missingId;
            }

            return new LocalDeye5406AdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading, tvDevAddress,
                    tvDevName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
