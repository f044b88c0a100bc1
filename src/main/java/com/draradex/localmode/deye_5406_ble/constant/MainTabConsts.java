/*
 * Supplies the main screen's tab definitions, building a fresh list on every call.
 */
package com.draradex.localmode.deye_5406_ble.constant;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTabConsts {
    public static List<TabEntity> getTabs() {
        // List order sets tab order, with realtime at index 0 and parameters at index 1; each
        // entry passes a normal icon, a selected icon and a title string resource.
        List<TabEntity> list = new ArrayList<>();
        list.add(new TabEntity(R.mipmap.local_dy_5406_ic_realtime_normal, R.mipmap.local_dy_5406_ic_realtime_selected, R.string.local_deye_5406_realtime));
        list.add(new TabEntity(R.mipmap.local_dy_5406_ic_parameters_normal, R.mipmap.local_dy_5406_ic_parameters_selected, R.string.local_deye_5406_params));
        return list;
    }
}
