/*
 * Holds one route path and group that can be changed at runtime, with built-in defaults used
 * whenever either value is null or empty.
 */
package com.draradex.configlib.help;

import android.text.TextUtils;

public class RouterHelper {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static RouterHelper instance = new RouterHelper();

    private static String DEFAULT_PATH = "/com/draradex/rrgf/activity/MainActivity";
    private static String DEFAULT_GROUP = "main";

    private String path = DEFAULT_PATH;
    private String group = DEFAULT_GROUP;

    public static RouterHelper getInstance() {
        return instance;
    }

    private RouterHelper() {
    }

    /**
     * 设置路由的path和group。
     *
     * @param path  路由的path。
     * @param group 路由的group。
     */
    public void setRouterPathAndGroup(String path, String group) {
        // Stored as given; blank values are replaced only on read.
        this.path = path;
        this.group = group;
    }

    public String getRouterPath() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            return DEFAULT_PATH;
        }
    }

    public String getRouterGroup() {
        if (!TextUtils.isEmpty(group)) {
            return group;
        } else {
            return DEFAULT_GROUP;
        }
    }
}
