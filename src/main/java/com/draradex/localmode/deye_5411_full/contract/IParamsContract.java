/*
 * Pairs the callbacks for the parameters screen, which can both read and write values. The view
 * side shows loading, catalogs, item lists and per-item refreshes, and opens input, single-choice
 * and time-picker dialogs. It also shows write progress and result and toggles category switching
 * and refresh. The model side reports resources, items, item values, completion and write success,
 * or failure with a message.
 */
package com.draradex.localmode.deye_5411_full.contract;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;

import java.util.List;

public interface IParamsContract {
    interface IViewCallback {

        void showLoading(boolean visible);

        void onCatalogList(List<CatalogEntity> catalogList);

        void onItemList(List<BaseItemEntity> itemList);

        void onItemListLoading(List<BaseItemEntity> itemList);

        void onRefreshItem(BaseItemEntity item);

        void onInputDialog(boolean isShow, BaseItemEntity item);

        void onSingleChoiceDialog(boolean isShow, BaseItemEntity item);

        void onTimePicker(boolean isShow, BaseItemEntity item);

        /**
         * Carries both a visibility flag and the item being written, so the view can tie the
         * progress state to one entry.
         */
        void onWriteLoading(boolean isShow, BaseItemEntity item);

        void onWriteSuccess();

        void onWriteFailed(String error);

        void setChangeCategoryEnable(boolean enable);

        void onRefreshable(boolean enable);
    }

    interface IModelCallback {
        void getResource(List<CatalogEntity> catalogList);

        void getItemList(List<BaseItemEntity> itemList);

        void getItemValue(BaseItemEntity baseEntity);

        void allItemsComplete();

        void writeSuccess();

        void writeFailed(String error);
    }
}
