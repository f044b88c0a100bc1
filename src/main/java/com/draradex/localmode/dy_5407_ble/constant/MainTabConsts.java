/*
 * Supplies the fixed set of three tabs, each pairing a normal icon, a selected icon and a title
 * string resource.
 */
package com.draradex.localmode.dy_5407_ble.constant;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTabConsts {

    /**
     * Each call builds a new ArrayList, so one caller changing its list leaves other callers
     * untouched; entries keep the order in which they are added.
     */
    public static List<TabEntity> getTabs() {
        List<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(R.mipmap.local_dy_5407_ic_overview_normal, R.mipmap.local_dy_5407_ic_overview_selected, R.string.local_deye_5407_overview));
        tabs.add(new TabEntity(R.mipmap.local_dy_5407_ic_realtime_normal, R.mipmap.local_dy_5407_ic_realtime_selected, R.string.local_deye_5407_realtime));
        tabs.add(new TabEntity(R.mipmap.local_dy_5407_ic_parameters_normal, R.mipmap.local_dy_5407_ic_parameters_selected, R.string.local_deye_5407_params));
        return tabs;
    }
}
