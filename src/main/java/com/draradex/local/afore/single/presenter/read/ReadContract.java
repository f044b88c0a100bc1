/*
 * Contract for reading item values. The model reports each finished item and the end of the whole
 * read through IReadModelCallback. The presenter turns those reports into view refreshes through
 * IReadViewCallback.
 */
package com.draradex.local.afore.single.presenter.read;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

public interface ReadContract {

    /**
     * As ReadPresenter drives it, the order is: prepare, refreshItemList with the reset items,
     * refreshItem once per result, then complete.
     */
    interface IReadViewCallback {


        /**
         * 准备读取调用接口。
         */
        void prepare();

        /**
         * 刷新ItemList
         */
        void refreshItemList(List<BaseItem> itemList);

        /**
         * 刷新Item详情
         */
        void refreshItem(BaseItem item);

        /**
         * 结束
         */
        void complete();

    }

    /**
     * 读取 - 异步回调
     */
    interface IReadModelCallback {

        /**
         * 读取数据完成后，设置对应Item详情
         */
        void onItem(BaseItem item);

        /**
         * 全部读取完成
         */
        void onComplete();
    }
}
