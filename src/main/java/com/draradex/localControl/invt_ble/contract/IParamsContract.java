/*
 * Pairs two callback sets for the parameters screen. The model side reports item lists, catalogs,
 * single item values, completion of all reads, and write success or failure. The view side is told
 * to show loading and loaded lists, refresh one item, toggle refreshing, open or close the input,
 * single-choice or time dialogs, and show write progress and its outcome.
 */
package com.draradex.localControl.invt_ble.contract;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;

import java.util.List;

public interface IParamsContract {

    interface IModelCallback {
        void getItemList(List<BaseItemEntity> list);

        void getResource(List<CatalogEntity> list);

        void getItemValue(BaseItemEntity bean);

        void allItemsComplete();

        void writeSuccess();

        void writeFailed(String msg);
    }

    interface IViewCallback {
        void onItemListLoading(List<BaseItemEntity> list);

        void onItemList(List<BaseItemEntity> list);

        void onRefreshItem(BaseItemEntity item);

        void onRefreshable(boolean flag);

        void onCatalogList(List<CatalogEntity> list);

        void onInputDialog(boolean show, BaseItemEntity item);

        void onSingleChoiceDialog(boolean show, BaseItemEntity item);

        void onTimePicker(boolean show, BaseItemEntity item);

        void onWriteLoading(boolean show, BaseItemEntity item);

        void onWriteSuccess();

        void onWriteFailed(String msg);
    }
}
