/*
 * Pairs a view that is given a list of items with the callback that ResourceModel uses to deliver
 * parsed directories.
 */
package com.draradex.local.east830c.contract;

import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface IView extends IBaseView<List<BaseItem>> {

    }

    interface IModel {

        void onDirectoryList(List<BaseItem> list);

    }

}
