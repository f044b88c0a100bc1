/*
 * Reads item values strictly in sequence. getItemValues marks every item as loading, shows the
 * list, then asks the model for the first item. Each reply, success or error, clears that item's
 * loading flag, refreshes it and requests the next item. After the last item, the view is told the
 * list is complete. The list, current index and last index are shared state across these
 * callbacks.
 */
package com.draradex.localmode.invt.presenter.read;

import android.content.Context;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.model.ReadItemValueModel;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.List;

public class ReadItemValuePresenter implements ReadItemValueContract.IReadItemValueModel {

    private String loggerSN;
    private ReadItemValueModel readItemValueModel;
    private ReadItemValueContract.IReadItemValueView viewCallback;

    private List<Item> itemList;
    private int currentIndex;
    private int maxIndex;

    public ReadItemValuePresenter(Context context, String loggerSN) {
        this.loggerSN = loggerSN;
        readItemValueModel = new ReadItemValueModel(context, this);
    }

    public void attachView(ReadItemValueContract.IReadItemValueView viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void getItemValues(List<Item> itemList) {
        // An empty list starts nothing and tells the view nothing.
        if(TextUtil.isEmpty(itemList)) return;

        for(Item item : itemList) {
            item.setLoading(true);
            item.setChanged(false);
        }

        this.itemList = itemList;
        currentIndex = 0;
        maxIndex = this.itemList.size() - 1;

        if(viewCallback != null) {
            viewCallback.refreshItemList(this.itemList);// 刷新列表
            viewCallback.itemListLoading();
        }

        getItemValue();
    }

    private void getItemValue() {
        readItemValueModel.getValue(loggerSN, itemList.get(currentIndex));
    }

    @Override
    public void getItemValueSuccess(Item item) {
        // Once the view is detached the chain stops, and no later item is requested.
        if(viewCallback == null) return;
        // The item passed in is not used; the one at currentIndex is refreshed instead.
        refreshItem();
        nextItem();
    }

    @Override
    public void getItemValueError(Status status) {
        if(viewCallback == null) return;
        refreshItem();
        nextItem();
    }

    private void refreshItem() {
        Item item = itemList.get(currentIndex);
        item.setLoading(false);
        viewCallback.refreshItem(item);
    }

    private void nextItem() {
        // With three items maxIndex is 2, so the third reply ends the run instead of reading past
        // the list.
        if(currentIndex == maxIndex) {
            viewCallback.itemListComplete();
            return;
        }

        ++currentIndex;

        getItemValue();
    }

    public void detachView() {
        this.viewCallback = null;
    }
}
