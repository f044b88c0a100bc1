/*
 * Loads the directory list from ResourceModel, in menu or non-menu form depending on the flag, and
 * shows it in the attached view between showLoading and hideLoading.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east830c.contract.ResourceContract;
import com.draradex.local.east830c.model.ResourceModel;

import java.util.List;

public class ResourcePresenter extends BasePresenter<ResourceContract.IView> {

    private ResourceModel mModel;

    public ResourcePresenter(Context context) {
        super(context);
        mModel = new ResourceModel(context);
    }

    public void getDirectoryList(boolean isMenu) {
        if (!isViewAttached()) {
            return;
        }

        getViewCallback().showLoading();
        mModel.getDirectoryList(isMenu, new ResourceContract.IModel() {
            @Override
            public void onDirectoryList(List<BaseItem> datas) {
                // hideLoading runs after setData, so the loading state covers the whole load until
                // the list is shown.
                getViewCallback().setData(datas);
                getViewCallback().hideLoading();
            }
        });
    }

}
