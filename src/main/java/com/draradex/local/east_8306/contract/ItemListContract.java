/*
 * Declares the directory item list view, which is fed a list of BaseItem, and the model callback
 * that hands that list over.
 */
package com.draradex.local.east_8306.contract;

import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * 目录列表的契约
 *
 */
public interface ItemListContract {

    interface IView extends IBaseView<List<BaseItem>> {

    }

    interface IModel {

        void onItemList(List<BaseItem> itemList);

    }

}
