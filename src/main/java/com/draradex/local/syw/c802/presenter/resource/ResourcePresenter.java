/*
 * Loads resource directories, and the items of one directory, through a ResourceModel and passes
 * the results to the view. getItemList first lets setNeedLoading decide whether the directory
 * needs a loading indicator; if so it disables refresh and shows loading before asking the model.
 * onItemList undoes both when the flag is still set, hands over the items and then asks the view
 * to fetch their values. The flag is shared state, so each result is handled by the setting of
 * whichever directory was requested last.
 */
package com.draradex.local.syw.c802.presenter.resource;

import android.content.Context;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ResourceModel;

import java.util.List;

/*********************************************************************************************
 *
 * 获取资源
 *
 *********************************************************************************************/
public class ResourcePresenter extends BasePresenter<ResourceModel, ResourceContract.IResourceViewCallback> {

    private int tabType = 0;

    private ResourceContract.IResourceModelCallback mModelCallback = new ResourceContract.IResourceModelCallback() {

        @Override
        public void onDirectoryList(List<BaseItem> directoryList) {
            // Like onItemList, this checks for a missing view first.
            ResourceContract.IResourceViewCallback callback = getViewCallback();
            if (callback == null) {
                return;
            }
            callback.setDirectoryList(directoryList);
        }

        @Override
        public void onItemList(List<BaseItem> itemList) {
            ResourceContract.IResourceViewCallback callback = getViewCallback();
            if (callback == null) {
                return;
            }
            // Reads the flag left by the most recent getItemList, so refresh is re-enabled and
            // loading hidden only when that request had turned them on.
            if (mNeedLoading) {
                callback.refreshEnable(true);
                callback.showLoading(false);
            }
            callback.setItemList(itemList);
            // Values are requested only after setItemList, so the view already holds the new items
            // when it is asked to fetch their values.
            callback.toGetItemListValues();
        }
    };

    private String mDeviceSN;
    private boolean mNeedLoading;

    public ResourcePresenter(Context context, String deviceSN, int tabType) {
        super(context);
        mDeviceSN = deviceSN;
        this.tabType = tabType;
        setModel(new ResourceModel(context, mModelCallback, tabType));
    }

    public void getDirectoryList(int whichGroup) {
        getModel().getDirectoryList(whichGroup);
    }

    public void getItemList(BaseItem directory) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
        if (viewCallback == null) {
            return;
        }
        setNeedLoading(directory);
        if (mNeedLoading) {
            viewCallback.refreshEnable(false);
            viewCallback.showLoading(true);
        }
        getModel().getItemList(mDeviceSN, directory);
    }

    /**
     * 不同资源目录，需要显示加载对话框
     */
    public void setNeedLoading(BaseItem direciory) {
        // The flag is cleared first so tab types and ids not listed fall back to no loading; for
        // example tabType 3 with directory id 2 gives true, while tabType 1 with id 2, or any id
        // under tabType 2, gives false.
        mNeedLoading = false;
        int id = direciory.getId();
        if (tabType == 1) { //参数设置-->工作模式
            mNeedLoading = id == 3;
        } else if (tabType == 2) { //逆变器参数

        } else if (tabType == 3) { //DI设置-->本地负载设置
            mNeedLoading = id == 2;
        }
    }
}
