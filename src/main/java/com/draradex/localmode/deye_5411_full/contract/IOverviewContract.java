/*
 * Pairs the overview screen's callbacks. On the model side, the model reports the catalog list,
 * all values at once, single item values and completion. The view side has a matching method for
 * each of these events.
 */
package com.draradex.localmode.deye_5411_full.contract;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;

import java.util.List;

public interface IOverviewContract {

    interface IViewCallback {

        void onCatalogList(List<CatalogEntity> catalogList);

        void onUpdateAll(List<CatalogEntity> catalogList);

        void onUpdateItem(BaseItemEntity configEntity);

        void onComplete();
    }

    interface IModelCallback {

        void getResource(List<CatalogEntity> catalogList);

        void getAllValue(List<CatalogEntity> catalogList);

        void getItemValue(BaseItemEntity configEntity);

        void allItemsComplete();
    }
}
