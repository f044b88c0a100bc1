package com.draradex.localmode.deye_5406_wifi.contract;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * Read-only counterpart of the parameters contract: it loads and refreshes values but has no write
 * or dialog callbacks.
 */
public interface IRealtimeContract {

    /**
     * Model-side events for realtime data, in the order catalogs, item list, each item's value,
     * then completion.
     */
    interface IModelCallback {
        /**
         * get item resource
         */
        void getResource(List<CatalogEntity> catalogBeans);

        /**
         * get one item's resource
         */
        void getItemList(List<BaseItemEntity> itemBean);

        /**
         * get one item's value
         */
        void getItemValue(BaseItemEntity item);

        /**
         * when all items has get values
         */
        void allItemsComplete();
    }


    /**
     * View-side events for the realtime screen; onComplete marks the end of a whole load.
     */
    interface IViewCallback {
        /**
         * lock the change category tab
         */
        void setChangeCategoryEnable(boolean flag);

        /**
         * all catalogs
         */
        void onCatalogList(List<CatalogEntity> catalogBeans);

        /**
         * item list is loading
         */
        void onItemListLoading(List<BaseItemEntity> list);

        /**
         * item list has all values
         */
        void onItemList(List<BaseItemEntity> list);

        /**
         * refresh the corresponding item
         *
         * @param item refresh item
         */
        void onRefreshItem(BaseItemEntity item);

        /**
         * refresh enable
         *
         * @param enable true ,refresh finish can use ,false ,refresh unfinished
         */
        void onRefreshable(boolean enable);

        /**
         * all completed
         */
        void onComplete();
    }
}
