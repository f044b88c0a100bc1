/*
 * Asks ItemListModel for the items of a directory and hands the list it reports back to the view.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.contract.ItemListContract;
import com.draradex.local.east_8306.model.ItemListModel;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.List;

public class ItemListPresenter extends BasePresenter<ItemListContract.IView> {

    private ItemListModel mModel = new ItemListModel();

    public ItemListPresenter(Context context) {
        super(context);
    }

    public void getItemList(Directory directory) {
        // With no attached view no request is made. The callback passes the model's list to the
        // view unchanged.
        if (!isViewAttached()) return;
        mModel.getItemList(directory, new ItemListContract.IModel() {
            @Override
            public void onItemList(List<BaseItem> items) {
                getViewCallback().setData(items);
            }
        });

    }
}
