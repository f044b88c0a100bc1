/*
 * Reads the current value of every item in a Directory for a device serial number. A loading state
 * is shown while the model reports items one at a time and is hidden when the model signals
 * completion.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east830c.contract.ReadContract;
import com.draradex.local.east830c.model.ReadModel;
import com.draradex.local.east830c.model.bean.resource.Directory;

import java.util.List;

public final class ReadPresenter extends BasePresenter<IBaseView<BaseItem>> {

    private ReadModel mModel;

    public ReadPresenter(Context context) {
        super(context);
        mModel = new ReadModel(context);
    }

    public void getValues(String SN, Directory directory) {
        if (!isViewAttached()) {
            return;
        }

        getViewCallback().showLoading();
        // Items are reset before the read starts. Values are cleared because formatting appends to
        // the list, as ErrorTime does. The changed flag is dropped and each item is marked as
        // loading.
        resetItemList(directory);
        mModel.read(SN, directory, new ReadContract.IModel() {

            @Override
            public void refreshItem(BaseItem item) {
                // Null items from the model are skipped rather than passed to the view.
                if (item == null) {
                    return;
                }

                getViewCallback().setData(item);
            }

            @Override
            public void complete() {
                getViewCallback().hideLoading();
            }
        });
    }

    private void resetItemList(Directory directory) {
        List<BaseItem> datas = directory.getItems();
        for (BaseItem item : datas) {
            item.getValues().clear();
            item.setChanged(false);
            item.setLoading(true);
        }
    }
}
