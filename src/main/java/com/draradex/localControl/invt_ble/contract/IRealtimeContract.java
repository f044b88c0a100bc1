package com.draradex.localControl.invt_ble.contract;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;

import java.util.List;

/**
 * Read-only counterpart of the parameters contract, with no writes or dialogs. The model reports
 * item lists, catalogs, single values and completion, and the view shows loading and loaded lists,
 * refreshes items and toggles refreshing.
 */
public interface IRealtimeContract {

    interface IModelCallback {
        void getItemList(List<BaseItemEntity> list);

        void getResource(List<CatalogEntity> list);

        void getItemValue(BaseItemEntity bean);

        void allItemsComplete();
    }

    interface IViewCallback {
        void onItemListLoading(List<BaseItemEntity> list);

        void onItemList(List<BaseItemEntity> list);

        void onRefreshItem(BaseItemEntity item);

        void onRefreshable(boolean flag);

        void onCatalogList(List<CatalogEntity> list);

    }
}
