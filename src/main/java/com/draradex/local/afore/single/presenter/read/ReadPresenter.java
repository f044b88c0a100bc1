/*
 * Reads the current values of a list of items from one device. getItemListValues drops write-only
 * items, calls prepare on the view, blanks each remaining item and marks it loading, then asks
 * ReadModel to read them. The model answers item by item through mModelCallback, which clears the
 * item's loading flag and refreshes it, and finally signals completion. While no view is attached,
 * the callbacks do nothing.
 */
package com.draradex.local.afore.single.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.presenter.BasePresenter;
import com.draradex.local.afore.single.model.ReadModel;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter:读取。
 */

public final class ReadPresenter extends BasePresenter<ReadModel, ReadContract.IReadViewCallback> {

    /**
     * 异步回调
     */
    private ReadContract.IReadModelCallback mModelCallback = new ReadContract.IReadModelCallback() {

        // When no view is attached the item is left untouched, so it stays marked as loading.
        @Override
        public void onItem(BaseItem item) {
            if (getViewCallback() == null) {
                return;
            }
            //设置子项读取完成
            item.setLoading(false);
            getViewCallback().refreshItem(item);
        }

        @Override
        public void onComplete() {
            if (getViewCallback() == null) {
                return;
            }
            //重置
            getViewCallback().complete();
        }
    };

    public ReadPresenter(Context context) {
        super(context);
        setModel(new ReadModel(getContext(), mModelCallback));
    }

    /**
     * Returns the model's list of response read commands.
     */
    public List<ResponseReadCommand> getResponseReadCommands() {
        return getModel().getResponseReadCommands();
    }
    /**
     * 读取所有Item。
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList) {
        // A blank serial number, a null or empty list, or no attached view ends the call with no
        // view update.
        if (TextUtils.isEmpty(deviceSN) || itemList == null || itemList.size() == 0 || getViewCallback() == null) {
            return;
        }
        // Write-only items are neither reset nor read; for example, 5 items with 2 write-only
        // gives a read of 3.
        List<BaseItem> newItemList = new ArrayList<>();
        for (BaseItem item : itemList) {
            if (!item.isOnlyWrite()) {
                newItemList.add(item);
            }
        }
        // If every item is write-only, nothing is read and prepare is not called.
        if (newItemList.size() == 0) {
            return;
        }
        getViewCallback().prepare();
        // The reset runs before the model call so that a result the model delivers is not wiped
        // afterwards.
        resetItemList(newItemList);
        getModel().getItemListValues(deviceSN, newItemList);
    }
    /**
     * 读取前Item重置操作
     */
    private void resetItemList(List<BaseItem> itemList) {
        for (BaseItem item : itemList) {
            // Leaves the whole method, skipping refreshItemList, at the first write-only item;
            // getItemListValues passes only items that are not write-only.
            if (item.isOnlyWrite()) {
                return;
            }
            // Child items only lose their changed flag; their values are kept.
            if (item.getChildItemList() != null && !item.getChildItemList().isEmpty()) {
                for (BaseItem childItem : item.getChildItemList()) {
                    childItem.setChanged(false);
                }
            }
            // Blanks the values list, the current and original values and the changed flag, so the
            // read starts from empty; loading stays on until onItem clears it.
            item.getValues().clear();
            item.setValue("");
            item.setOriginalValue("");
            item.setChanged(false);
            item.setLoading(true);
        }
        // The view gets the same list objects that onItem will later refresh one by one.
        getViewCallback().refreshItemList(itemList);
    }
}
