/*
 * Adds ways to hand directory and item lists to the view on top of the base view callback.
 */
package com.draradex.localmode.dy_5407_ble.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

public interface IReadViewCallback extends BaseContract.IBaseViewCallback {
    void setDirectoryList(List<Directory> directoryList);
    void setItemList(List<Item> itemList);
}
