/*
 * Pairs the callbacks for the real-time screen. They match the parameters contract minus the
 * dialogs and the write results. The model reports resources, item lists, item values and
 * completion. The view shows these and can toggle category switching and refresh.
 */
package com.draradex.localmode.deye_5411_full.contract;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;

import java.util.List;

public interface IRealtimeContract {

    interface IViewCallback {

        void onCatalogList(List<CatalogEntity> catalogList);

        void onItemList(List<BaseItemEntity> itemList);

        void onItemListLoading(List<BaseItemEntity> itemList);

        void onRefreshItem(BaseItemEntity item);

        void onComplete();

        void setChangeCategoryEnable(boolean enable);

        void onRefreshable(boolean enable);
    }

    interface IModelCallback {

        void getResource(List<CatalogEntity> catalogList);

        void getItemList(List<BaseItemEntity> itemList);

        void getItemValue(BaseItemEntity baseEntity);

        void allItemsComplete();

    }
}
