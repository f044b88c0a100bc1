/*
 * Reads values for a list of items from a device through ReadModel. getItemListValues checks its
 * inputs, tells the view to prepare, marks every item empty and loading, redraws the list, and
 * only then starts the model read. Results come back through mModelCallback, which clears each
 * item's loading flag as it arrives and then signals completion to whichever view callback is
 * attached at that moment.
 */
package com.draradex.local.afore.three.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.presenter.BasePresenter;
import com.draradex.local.afore.three.model.ReadModel;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;

import java.util.List;

public final class ReadPresenter extends BasePresenter<ReadModel, ReadContract.IReadViewCallback> {

    /**
     * Both handlers return without effect when getViewCallback() is null, so model results that
     * arrive with no view attached are dropped.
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

    public ReadPresenter(Context context) {
        super(context);
        ReadModel readModel = new ReadModel(getContext(), mModelCallback);
        setModel(readModel);
    }

    public List<ResponseReadCommand> getResponseReadCommands() {
        return getModel().getResponseReadCommands();
    }

    /**
     * An empty serial number or command string, a null or empty list, or a missing view returns
     * before prepare is called, so prepare is only shown when a read is actually issued.
     */
    public void getItemListValues(String deviceSN, List<BaseItem> itemList, String commandStr) {
        if (TextUtils.isEmpty(deviceSN)) {
            return;
        }

        if (TextUtils.isEmpty(commandStr)) {
            return;
        }

        if (itemList == null || itemList.size() == 0) {
            return;
        }

        if (getViewCallback() == null) {
            return;
        }

        getViewCallback().prepare();
        // The reset comes before the model call so that old values and changed flags do not show
        // while the new read runs.
        resetItemList(itemList);

        getModel().getItemListValues(deviceSN, itemList, commandStr);
    }

    /**
     * 重置item数组。
     */
    private void resetItemList(List<BaseItem> itemList) {
        for (BaseItem item : itemList) {
            item.getValues().clear();
            item.setValue("");
            item.setOriginalValue("");
            item.setChanged(false);
            item.setLoading(true);
        }
        getViewCallback().refreshItemList(itemList);
    }
}
