/*
 * Callbacks for reading item values one at a time: the view shows loading, each finished item and
 * completion, while the model side reports each item's success or its failure status.
 */
package com.draradex.localmode.invt.presenter.read;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;

import java.util.List;

public interface ReadItemValueContract {

    interface IReadItemValueView {
        void refreshItem(Item item);
        void refreshItemList(List<Item> itemList);
        void itemListComplete();
        void itemListLoading();
    }

    interface IReadItemValueModel {
        void getItemValueSuccess(Item item);
        void getItemValueError(Status status);
    }
}
