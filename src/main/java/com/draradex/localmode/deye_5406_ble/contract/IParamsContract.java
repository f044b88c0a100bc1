/*
 * Defines the two callback sides of the parameters screen. IModelCallback receives asynchronous
 * results for catalogs, item lists, single item values and writes. IViewCallback carries the
 * matching UI updates, dialogs and loading states. Several names pair up across the two:
 * getResource with onCatalogList, getItemList with onItemList, and writeFailed and writeSuccess
 * with onWriteFailed and onWriteSuccess. All methods return void, so results travel only through
 * these calls.
 */
package com.draradex.localmode.deye_5406_ble.contract;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;

import java.util.List;

public interface IParamsContract {
    interface IViewCallback {
        /**
         * UI回调：页签list
         */
        void onCatalogList(List<CatalogEntity> list);

        /**
         * UI回调：item（参数）list
         */
        void onItemList(List<BaseItemEntity> list);

        /**
         * Receives a list just as onItemList does, so the two can only be told apart by which
         * method is invoked, not by their argument.
         */
        void onItemListLoading(List<BaseItemEntity> list);

        /**
         * UI回调：弹出对话框
         */
        void onInputDialog(boolean isWrite, BaseItemEntity item);

        /**
         * UI回调：弹出对话框
         */
        void onSingleChoiceDialog(boolean isWrite, BaseItemEntity item);

        /**
         * UI回调：弹出对话框
         */
        void onTimePicker(boolean isWrite, BaseItemEntity item);

        /**
         * UI回调：切换页签或刷新item = enable
         */
        void setChangeCategoryEnable(boolean enable);

        /**
         * UI回调：切换页签或刷新item = enable
         */
        void onRefreshable(boolean enable);

        /**
         * UI回调：列表刷新效果 = refresh
         */
        void onListLoading(boolean refresh);

        /**
         * UI回调：item刷新效果
         */
        void onRefreshItem(BaseItemEntity item);

        /**
         * UI回调：写值中dialog
         */
        void onWriteLoading(boolean isWrite, BaseItemEntity item);

        /**
         * UI回调：写失败 = msg
         */
        void onWriteFailed(String msg);

        /**
         * UI回调：写成功
         */
        void onWriteSuccess();
    }

    /**
     * Write outcomes come in two forms: writeFailed carries a message, and writeSuccess carries
     * nothing.
     */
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
         * 异步回调：写值失败 = msg
         */
        void writeFailed(String msg);

        /**
         * 异步回调：写值成功
         */
        void writeSuccess();

        /**
         * Takes no argument, unlike getItemValue, which delivers one item per call.
         */
        void allItemsComplete();
    }
}
