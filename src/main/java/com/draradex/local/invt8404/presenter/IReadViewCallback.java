/*
 * View contract for read screens: it receives the list of directories to choose from and the item
 * list of the chosen directory.
 */
package com.draradex.local.invt8404.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

public interface IReadViewCallback extends BaseContract.IBaseViewCallback {
    void setDirectoryList(List<Directory> directoryList);

    void setItemList(List<Item> itemList);
}
