/*
 * Pairs a view that is given a list of items with a model callback that delivers that same list.
 */
package com.draradex.local.east830c.contract;

import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.List;

public interface ItemListContract {

    interface IView extends IBaseView<List<BaseItem>> {

    }

    interface IModel {

        void onItemList(List<BaseItem> items);

    }

}
