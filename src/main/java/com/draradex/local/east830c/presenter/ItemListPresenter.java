/*
 * Asks ItemListModel for the items under a Directory and passes the returned list to the attached
 * view. Nothing is requested when no view is attached at call time.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east830c.contract.ItemListContract;
import com.draradex.local.east830c.model.ItemListModel;
import com.draradex.local.east830c.model.bean.resource.Directory;

import java.util.List;

public class ItemListPresenter extends BasePresenter<ItemListContract.IView> {

    private ItemListModel mModel;

    public ItemListPresenter(Context context) {
        super(context);
        mModel = new ItemListModel();
    }


    public void getItemList(Directory directory) {
        if (!isViewAttached()) {
            return;
        }

        // The list reaches the view only through this callback, once the model delivers it.
        mModel.getItemList(directory, new ItemListContract.IModel() {
            @Override
            public void onItemList(List<BaseItem> items) {
                getViewCallback().setData(items);
            }
        });
    }

}
