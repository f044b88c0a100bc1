/*
 * Drives a read of item values from a device between the view and a ReadModel built in the
 * constructor. A read request asks the view to prepare, resets every item to an empty loading
 * state and redraws the list, then hands the list to the model. As the model reports each item
 * through the inner callback, that item's loading flag is cleared and the view redraws it, and
 * completion is forwarded to the view. Every callback does nothing when no view is attached.
 */
package com.draradex.local.syw.c802.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ReadModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;

import java.util.List;

/*********************************************************************************************
 *
 * 读取
 *
 *********************************************************************************************/
public final class ReadPresenter extends BasePresenter<ReadModel, ReadContract.IReadViewCallback> {

    private int tabType = 0;

    /**
     * Clearing loading here undoes the flag that resetItemList set, so the view stops treating
     * this item as loading once its value has arrived.
     */
    private ReadContract.IReadModelCallback mModelCallback = new ReadContract.IReadModelCallback() {
        @Override
        public void onItem(BaseItem item) {
            if (getViewCallback() == null) {
                return;
            }
            item.setLoading(false);
            getViewCallback().refreshItem(item);
        }

        @Override
        public void onComplete() {
            if (getViewCallback() == null) {
                return;
            }
            getViewCallback().complete();
        }
    };

    public ReadPresenter(Context context, int tabType) {
        super(context);
        this.tabType = tabType;
        setModel(new ReadModel(getContext(), mModelCallback, tabType));
    }

    public List<ResponseReadCommand> getResponseReadCommands() {
        return getModel().getResponseReadCommands();
    }

    /**
     * Returns without effect for an empty serial number, a null or empty list, or a missing view,
     * so prepare is only sent when a model request follows.
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList) {
        if (TextUtils.isEmpty(deviceSN)
                || (itemList == null || itemList.size() == 0)) {
            return;
        }
        if (getViewCallback() == null) {
            return;
        }
        getViewCallback().prepare();
        resetItemList(itemList);
        getModel().getItemListValues(deviceSN, itemList);
    }

    /**
     * 重置items
     */
    private void resetItemList(List<BaseItem> itemList) {
        // Register values are set to null and the item's value list is emptied so no value from an
        // earlier read stays visible while the new read runs.
        for (BaseItem item : itemList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
        getViewCallback().refreshItemList(itemList);
    }
}
