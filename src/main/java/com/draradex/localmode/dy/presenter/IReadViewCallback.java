/*
 * View contract for read screens: OverviewPresenter pushes the loaded directory list and each
 * reset item list through these two methods.
 */
package com.draradex.localmode.dy.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

/**
 * 读View
 */

public interface IReadViewCallback extends BaseContract.IBaseViewCallback {

    void setDirectoryList(List<Directory> directoryList);

    void setItemList(List<Item> itemList);
}
