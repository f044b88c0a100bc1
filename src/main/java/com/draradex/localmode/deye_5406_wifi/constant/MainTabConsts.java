/*
 * Builds the two main-screen tabs, real-time first and parameters second, each from an unselected
 * icon, a selected icon and a title resource.
 */
package com.draradex.localmode.deye_5406_wifi.constant;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Tab常量
 */
public class MainTabConsts {

    /**
     * 获取首页的Tab类别
     */
    public static List<TabEntity> getTabs() {
        // A new list is built on every call, so a caller can change it without affecting other
        // callers.
        List<TabEntity> entities = new ArrayList<>();
        entities.add(new TabEntity(R.mipmap.local_dy_5406_ic_realtime_normal,
                R.mipmap.local_dy_5406_ic_realtime_selected,
                R.string.local_deye_5406_realtime));
        entities.add(new TabEntity(R.mipmap.local_dy_5406_ic_parameters_normal,
                R.mipmap.local_dy_5406_ic_parameters_selected,
                R.string.local_deye_5406_params));
        return entities;
    }
}
