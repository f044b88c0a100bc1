/*
 * Declares both callback sides for browsing a device's resources. The model delivers a directory
 * list, flagged as root or not, and an item list through IResourceModelCallback. The presenter
 * passes these to IResourceViewCallback, which also toggles loading, enables refresh and starts
 * value fetching.
 */
package com.draradex.local.afore.three.presenter.resource;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface IResourceViewCallback {
        /***
         * 显示或隐藏加载动画。
         */
        void showLoading(final boolean loading);

        /**
         * 是否可以刷新页面或者导航。
         */
        void refreshEnable(boolean enable);

        /**
         * 加载并展示目录窗口。
         *
         * @param isRoot        目录是否为根目录
         * @param directoryList 要显示的目录列表
         */
        void setDirectoryList(boolean isRoot, List<BaseItem> directoryList);

        /**
         * 刷新item列表。
         */
        void setItemList(List<BaseItem> itemList);

        /**
         * 去获取数值。
         */
        void toGetItemListValues();
    }

    interface IResourceModelCallback {

        void onDirectoryList(boolean isRoot, List<BaseItem> directoryList);

        void onItemList(List<BaseItem> itemList);

    }
}
