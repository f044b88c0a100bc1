/*
 * Pairs the callbacks a presenter gives its view for directory and item lists with the ones the
 * presenter itself implements to receive those lists or learn that loading them failed.
 */
package com.draradex.localmode.invt.presenter.itemList;

import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;

import java.util.List;

public interface ItemListContract {

    interface IItemListView {
        void refreshDirectoryList(List<Directory> directoryList);
        void refreshItemList(List<Item> itemList);
        void getDirectoryListError();
        void getItemListError();
    }

    interface IItemListModel {
        void getDirectoryListSuccess(List<Directory> directoryList);
        void getItemListSuccess(List<Item> itemList);
        void getDirectoryListError();
        void getItemListError();
    }
}
