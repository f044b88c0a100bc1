/*
 * Hands a directory's items straight to the callback on the calling thread; if the directory or
 * the callback is null, no callback is made.
 */
package com.draradex.local.east830c.model;

import com.draradex.local.east830c.contract.ItemListContract;
import com.draradex.local.east830c.model.bean.resource.Directory;

public class ItemListModel {

    public ItemListModel() {
    }

    public void getItemList(Directory directory, ItemListContract.IModel modelCallback) {
        if (directory == null || modelCallback == null) {
            return;
        }
        modelCallback.onItemList(directory.getItems());
    }

}
