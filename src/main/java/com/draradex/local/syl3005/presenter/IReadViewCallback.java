/*
 * Receives a directory list and an item list from a presenter; ParamsReadPresenter casts its view
 * callback to this type before calling it.
 */
package com.draradex.local.syl3005.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

/**
 * 视图数据回调接口
 */

public interface IReadViewCallback extends BaseContract.IBaseViewCallback {
    void setDirectoryList(List<Directory> directoryList);
    void setItemList(List<Item> itemList);
}
