/*
 * Reads a directory's item values for a device. It shows loading, resets every item and starts
 * ReadModel's read. Each refreshed item goes to the view as it arrives, and loading is hidden when
 * the model reports completion.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.contract.ReadContract;
import com.draradex.local.east_8306.model.ReadModel;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.List;

public final class ReadPresenter extends BasePresenter<IBaseView<BaseItem>> {
    private ReadModel mModel;

    public ReadPresenter(Context context) {
        super(context);
        this.mModel = new ReadModel(context);
    }

    public void getValues(String sn, Directory directory) {
        if (!isViewAttached()) return;
        getViewCallback().showLoading();
        // Resetting first clears old values and marks each item loading and unchanged, so the view
        // shows nothing stale while the read runs.
        resetItemList(directory);
        mModel.read(sn, directory, new ReadContract.IModel() {
            @Override
            public void refreshItem(BaseItem item) {
                // Null items are skipped rather than passed to the view.
                if (item == null) return;
                getViewCallback().setData(item);
            }

            @Override
            public void complete() {
                getViewCallback().hideLoading();
            }
        });
    }

    private void resetItemList(Directory directory) {
        List<BaseItem> items = directory.getItems();
        for (BaseItem item : items) {
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
    }
}
