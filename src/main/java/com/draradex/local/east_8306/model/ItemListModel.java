/*
 * Hands a directory's items straight to the callback on the calling thread. Nothing happens when
 * the directory or the callback is null.
 */
package com.draradex.local.east_8306.model;

import com.draradex.local.east_8306.contract.ItemListContract;
import com.draradex.local.east_8306.model.bean.resource.Directory;

/**
 * 目录列表的M
 *
 */
public class ItemListModel {

    public void getItemList(Directory directory, ItemListContract.IModel model) {

        if (directory == null) {
            return;
        }

        if (model == null) {
            return;
        }

        model.onItemList(directory.getItems());
    }

}
