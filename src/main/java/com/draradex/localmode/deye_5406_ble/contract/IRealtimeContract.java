/*
 * Defines the callbacks for the realtime screen. IModelCallback delivers catalogs, item lists and
 * single item values asynchronously, and IViewCallback displays them. Unlike the parameters
 * contract, it has no dialog or write methods, so it covers reading only.
 */
package com.draradex.localmode.deye_5406_ble.contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

public interface IRealtimeContract {
    interface IViewCallback {
        /**
         * UI回调：全部加载完毕
         */
        void onComplete();

        /**
         * UI回调：页签list
         */
        void onCatalogList(List<CatalogEntity> list);

        /**
         * UI回调：item（参数）list
         */
        void onItemList(List<BaseItemEntity> list);

        /**
         * Takes the same list type as onItemList, but through a separate call.
         */
        void onItemListLoading(List<BaseItemEntity> list);

        /**
         * UI回调：切换页签或刷新item enable
         */
        void setChangeCategoryEnable(boolean enable);

        /**
         * UI回调：切换页签或刷新item enable
         */
        void onRefreshable(boolean enable);

        /**
         * UI回调：刷新item
         */
        void onRefreshItem(BaseItemEntity item);
    }

    interface IModelCallback {
        /**
         * 异步回调：拿到资源
         */
        void getResource(List<CatalogEntity> list);

        /**
         * 异步回调：拿到item(参数)列表
         */
        void getItemList(List<BaseItemEntity> list);

        /**
         * 异步回调：拿到item(参数)数据
         */
        void getItemValue(BaseItemEntity item);

        /**
         * Takes no argument; the view side has its own argument-free onComplete.
         */
        void allItemsComplete();
    }
}
