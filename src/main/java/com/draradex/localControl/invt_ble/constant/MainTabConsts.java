/*
 * Builds the list of main-screen tabs, each pairing a normal icon, a selected icon and a title
 * string resource.
 */
package com.draradex.localControl.invt_ble.constant;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTabConsts {
    /**
     * Returns a new list on each call, realtime first and params second, so a tab's index follows
     * this order.
     */
    public static List<TabEntity> getTabs() {
        List<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(R.drawable.local_invt_ble_ic_realtime_normal,
                R.drawable.local_invt_ble_ic_realtime_select, R.string.local_invt_ble_realtime));
        tabs.add(new TabEntity(R.drawable.local_invt_ble_ic_params_normal,
                R.drawable.local_invt_ble_ic_params_select, R.string.local_invt_ble_params));
        return tabs;
    }
}
