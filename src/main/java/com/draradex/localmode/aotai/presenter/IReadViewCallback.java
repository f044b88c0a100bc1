/*
 * Contract a read screen's view implements so that a presenter can push directory and item lists
 * to it and read back the items it currently shows.
 */
package com.draradex.localmode.aotai.presenter;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BaseContract;

import java.util.List;

public interface IReadViewCallback extends BaseContract.IBaseViewCallback {
    
    void setDirectoryList(List<Directory> list);

    void setItemList(List<Item> list);

    List<Item> getItemList();
}
