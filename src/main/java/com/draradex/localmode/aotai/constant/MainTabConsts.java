/*
 * Builds the tab list: each call returns a new mutable list holding two TabEntity items, the
 * realtime tab first and the parameters tab second.
 */
package com.draradex.localmode.aotai.constant;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTabConsts {
    /**
     * Each entry passes its normal icon, then its selected icon, then its title string resource,
     * in that order.
     */
    public static List<TabEntity> getTabs(){
        List<TabEntity> list = new ArrayList<>();
        list.add(new TabEntity(R.mipmap.local_ic_realtime_normal, R.mipmap.local_ic_realtime_selected,R.string.local_realtime));
        list.add(new TabEntity(R.mipmap.local_ic_parameters_normal, R.mipmap.local_ic_parameters_selected,R.string.local_params));
        return list;
    }
}
