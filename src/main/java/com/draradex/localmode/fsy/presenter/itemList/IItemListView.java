/*
 * View callbacks: prepare before the item reads, then complete and the resulting item list.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

public interface IItemListView {
    void prepare();

    void complete();

    void getItemList(List<Item> itemList);
}
