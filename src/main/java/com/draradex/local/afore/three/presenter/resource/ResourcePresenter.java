/*
 * Fetches a device's directory lists, and the items of a chosen directory, through ResourceModel
 * and forwards the results to the view. Both directory requests disable refresh and show loading
 * before calling the model. getItemList does the same when mNeedLoading is set. When an item list
 * arrives, the view first receives it and is then asked to fetch its values, so values are only
 * requested after the list is in place.
 */
package com.draradex.local.afore.three.presenter.resource;

import android.content.Context;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.presenter.BasePresenter;
import com.draradex.local.afore.three.model.ResourceModel;

import java.util.List;

public class ResourcePresenter extends BasePresenter<ResourceModel, ResourceContract.IResourceViewCallback> {

    private ResourceContract.IResourceModelCallback mModelCallback = new ResourceContract.IResourceModelCallback() {
        @Override
        public void onDirectoryList(boolean isRoot, List<BaseItem> directoryList) {
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.setDirectoryList(isRoot, directoryList);
            }
        }

        @Override
        public void onItemList(List<BaseItem> itemList) {
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();

            if (viewCallback != null) {
                // mNeedLoading was set by the last getItemList call, so this undoes the loading
                // state that call showed and re-enables refresh.
                if (mNeedLoading) {
                    viewCallback.refreshEnable(true);
                    viewCallback.showLoading(false);
                }
                viewCallback.setItemList(itemList);
                viewCallback.toGetItemListValues();
            }
        }

    };
    /**
     * The serial number is fixed at construction and used only by getItemList; the directory
     * methods take their serial number as an argument instead.
     */
    private String mDeviceSN;
    /**
     * setNeedLoading assigns true, so after the first getItemList this stays true.
     */
    private boolean mNeedLoading;

    public ResourcePresenter(Context context, String deviceSN) {
        super(context);
        mDeviceSN = deviceSN;
        ResourceModel resourceModel = new ResourceModel(context, mModelCallback);
        setModel(resourceModel);
    }

    /**
     * 获取目录列表并检查访问权限。
     */
    public void getDirectoryList4CheckAuthority(boolean isRoot, String deviceSN) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
        if (viewCallback != null) {
            viewCallback.refreshEnable(false);
            viewCallback.showLoading(true);
        }
        // This is the same as getDirectoryList except that it passes true as the model's third
        // argument.
        getModel().getDirectoryList(isRoot, deviceSN, true);
    }

    /**
     * 获取目录列表。
     */
    public void getDirectoryList(boolean isRoot, String deviceSN) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
        if (viewCallback != null) {
            viewCallback.refreshEnable(false);
            viewCallback.showLoading(true);
        }
        getModel().getDirectoryList(isRoot, deviceSN, false);
    }

    /**
     * 获取要展示的数据。
     *
     * @param item 目录item
     */
    public void getItemList(BaseItem item) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
        // With no view attached, no item request reaches the model at all, whereas the directory
        // methods call the model regardless.
        if (viewCallback != null) {
            setNeedLoading(item);
            if (mNeedLoading) {
                viewCallback.refreshEnable(false);
                viewCallback.showLoading(true);
            }
            getModel().getItemList(mDeviceSN, item);
        }
    }

    /**
     * 设置是否需要加载。
     */
    public void setNeedLoading(BaseItem item) {
        // The flag becomes true whatever item is passed in.
        this.mNeedLoading = true;
    }
}
