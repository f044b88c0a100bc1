package com.draradex.localmode.deye_5406_wifi.contract;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;

import java.util.List;

/**
 * Groups the two callback sides of the parameters screen: the model reports loaded catalogs, items
 * and write results, and the view is told what to show.
 */
public interface IParamsContract {

    /**
     * Fired by the model layer; unlike the realtime contract it also reports the outcome of
     * writing a value.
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
        void getItemValue(BaseItemEntity items);

        /**
         * when all items has get values
         */
        void allItemsComplete();

        /**
         * set value success
         */
        void writeSuccess();

        /**
         * set value failed
         */
        void writeFailed(String error);
    }

    /**
     * Implemented by the parameters screen; adds loading, write and dialog signals on top of the
     * realtime view callbacks.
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
         * list is loading
         */
        void onListLoading(boolean loading);

        /**
         * loading is writing
         */
        void onWriteLoading(boolean loading, BaseItemEntity item);

        /**
         * set value success
         */
        void onWriteSuccess();

        /**
         * set value failed
         */
        void onWriteFailed(String error);

        /**
         * show input dialog
         */
        void onInputDialog(boolean flag, BaseItemEntity item);

        /**
         * show singleChoice dialog
         */
        void onSingleChoiceDialog(boolean flag, BaseItemEntity items);

        /**
         * show timepicker dialog
         */
        void onTimePicker(boolean flag, BaseItemEntity item);
    }
}
