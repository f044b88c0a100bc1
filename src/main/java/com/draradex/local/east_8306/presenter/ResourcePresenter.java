/*
 * Loads the list of directories through ResourceModel, passing the reload flag on, and shows a
 * loading state until the model reports the list.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.contract.ResourceContract;
import com.draradex.local.east_8306.model.ResourceModel;

import java.util.List;

public class ResourcePresenter extends BasePresenter<ResourceContract.IView> {
    private ResourceModel mModel;

    public ResourcePresenter(Context context) {
        super(context);
        mModel = new ResourceModel(context);
    }

    public void getDirectoryList(boolean reload) {
        if (!isViewAttached()) return;
        getViewCallback().showLoading();
        mModel.getDirectoryList(reload, new ResourceContract.IModel() {
            @Override
            public void onDirectoryList(List<BaseItem> directories) {
                // The list goes to the view before loading is hidden. Nothing is requested when no
                // view was attached at call time.
                getViewCallback().setData(directories);
                getViewCallback().hideLoading();
            }
        });
    }
}
