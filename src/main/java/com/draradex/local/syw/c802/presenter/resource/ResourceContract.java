/*
 * Callback pair for loading directories and their items: the model returns directory and item
 * lists, and the view receives them, toggles refresh and a loading indicator, and is asked to
 * fetch item values.
 */
package com.draradex.local.syw.c802.presenter.resource;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface IResourceModelCallback {

        void onDirectoryList(List<BaseItem> itemList);

        void onItemList(List<BaseItem> itemList);

    }

    interface IResourceViewCallback {

        void setDirectoryList(List<BaseItem> directoryList);

        void setItemList(List<BaseItem> itemList);

        void refreshEnable(boolean enable);

        void showLoading(boolean isLoading);

        void toGetItemListValues();
    }
}
