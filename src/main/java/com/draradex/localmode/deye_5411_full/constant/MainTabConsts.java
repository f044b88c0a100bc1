/*
 * Builds the main screen's three tabs: overview, real-time and parameters. Each tab pairs a normal
 * icon, a selected icon and a title string resource.
 */
package com.draradex.localmode.deye_5411_full.constant;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTabConsts {

    /**
     * Creates a fresh list on each call, so a caller that edits the result does not change the
     * tabs later callers get; list order is the display order.
     */
    public static List<TabEntity> getTabs() {
        List<TabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(R.mipmap.local_dy_5411_ic_overview_normal,
                R.mipmap.local_dy_5411_ic_overview_selected,
                R.string.local_deye_5411_overview));

        tabList.add(new TabEntity(R.mipmap.local_dy_5411_ic_realtime_normal,
                R.mipmap.local_dy_5411_ic_realtime_selected,
                R.string.local_deye_5411_realtime));

        tabList.add(new TabEntity(R.mipmap.local_dy_5411_ic_parameters_normal,
                R.mipmap.local_dy_5411_ic_parameters_selected,
                R.string.local_deye_5411_params));
        return tabList;
    }
}
