/*
 * Callback pair for reading values: the model reports each item and completion, while the view
 * prepares, redraws the list or one item, and finishes.
 */
package com.draradex.local.syw.c802.presenter.read;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface ReadContract {

    interface IReadModelCallback {

        void onItem(BaseItem item);

        void onComplete();
    }

    interface IReadViewCallback {

        void refreshItem(BaseItem item);

        void refreshItemList(List<BaseItem> baseItemList);

        void prepare();

        void complete();
    }
}
