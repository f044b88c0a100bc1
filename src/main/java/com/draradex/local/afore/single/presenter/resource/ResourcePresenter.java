/*
 * Loads resource directories and items for one device and forwards them to the view. Directory
 * requests go straight to ResourceModel. getItemList disables refresh and shows loading before
 * asking the model; onItemList re-enables refresh, hides loading, sets the items and tells the
 * view to fetch their values. Results are dropped while no view is attached.
 */
package com.draradex.local.afore.single.presenter.resource;

import android.content.Context;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.presenter.BasePresenter;
import com.draradex.local.afore.single.model.ResourceModel;

import java.util.List;

/**
 * Presenter:资源。
 */

public class ResourcePresenter extends BasePresenter<ResourceModel, ResourceContract.IResourceViewCallback> {

    /**
     * Set once at construction and used only for item-list requests.
     */
    private String mDeviceSN;

    /**
     * Read on both sides of an item-list request, so that loading is shown and hidden as a pair.
     */
    private boolean mNeedLoading;

    public ResourcePresenter(Context context, String deviceSN) {
        super(context);
        mDeviceSN = deviceSN;
        // mModelCallback is declared below, but as a field initialiser it is already set when this
        // line runs.
        setModel(new ResourceModel(context, mModelCallback));
    }

    private ResourceContract.IResourceModelCallback mModelCallback = new ResourceContract.IResourceModelCallback() {

        @Override
        public void onDirectoryList(boolean old, List<BaseItem> baseItems) {
            // Like onItemList, a detached view receives nothing.
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.setDirectoryList(old, baseItems);
            }
        }

        @Override
        public void onItemList(List<BaseItem> baseItems) {
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
            if (viewCallback != null) {
                // No code in this class clears mNeedLoading after getItemList sets it, so every
                // item-list result re-enables refresh and hides loading.
                if (mNeedLoading) {
                    viewCallback.refreshEnable(true);
                    viewCallback.showLoading(false);
                }
                viewCallback.setItemList(baseItems);
                // Once the items are shown, the view is asked to start reading their values.
                viewCallback.toGetItemListValues();
            }
        }
    };

    /**
     * Passes true as the model's third argument, where getDirectoryList passes false.
     */
    public void getDirectoryList4CheckAuthority(boolean isNet, String directoryUuid) {
        getModel().getDirectoryList(isNet, directoryUuid, true);
    }

    public void getDirectoryList(boolean isNet, String directoryUuid) {
        getModel().getDirectoryList(isNet, directoryUuid, false);
    }

    /**
     * With no attached view, no request is made and the loading state is not touched.
     */
    public void getItemList(BaseItem item) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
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
     * item is not read; the flag is always set to true.
     */
    public void setNeedLoading(BaseItem item) {
        mNeedLoading = true;
    }
}
