/*
 * Declares the directory list view, which is fed a list of BaseItem, and the model callback
 * through which ResourceModel hands over the parsed directories.
 */
package com.draradex.local.east_8306.contract;

import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * 目录列表的契约
 *
 */
public interface ResourceContract {

    interface IView extends IBaseView<List<BaseItem>> {

    }

    interface IModel {

        void onDirectoryList(List<BaseItem> directoryList);

    }

}
