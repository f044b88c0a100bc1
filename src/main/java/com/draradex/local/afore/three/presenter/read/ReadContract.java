/*
 * Defines both callback sides of reading item values. The presenter drives the view through
 * IReadViewCallback around a read. The model reports each parsed item, and then the completion of
 * all items, through IReadModelCallback.
 */
package com.draradex.local.afore.three.presenter.read;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

public interface ReadContract {

    interface IReadViewCallback {
        /**
         * 准备获取数据。
         */
        void prepare();

        /**
         * 获取数据完成。
         */
        void complete();

        /**
         * 刷新单个item。
         */
        void refreshItem(BaseItem item);

        /**
         * 重新给item数组赋值、刷新UI。
         */
        void refreshItemList(List<BaseItem> itemList);
    }

    interface IReadModelCallback {

        /**
         * 完成一个item元素值的解析。
         */
        void onItem(BaseItem item);

        /**
         * 完成所有item元素值的解析。
         */
        void onComplete();
    }
}
