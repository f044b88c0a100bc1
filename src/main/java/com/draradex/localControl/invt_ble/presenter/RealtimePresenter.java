/*
 * Backs the realtime screen with read-only access. On attach it creates a RealtimeModel and
 * forwards catalog, item-list and bulk value requests to it, passing the model's results to the
 * view through mModelCallback. A bulk read blanks every register, marks the items as loading and
 * clears a static tab-lock flag until allItemsComplete sets it again.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.bean.item.RegisterEntity;
import com.draradex.localControl.invt_ble.contract.IRealtimeContract;
import com.draradex.localControl.invt_ble.model.RealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePres<IRealtimeContract.IViewCallback> {

    /**
     * Static and separate from the parameter presenter's flag. It is false only between
     * getItemListValues and allItemsComplete.
     */
    private static boolean sTabChangeable = true;
    private RealtimeModel mRealtimeModel;

    public static boolean isTabChangeable() {
        return sTabChangeable;
    }

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IRealtimeContract.IViewCallback callback) {
        super.attachView(callback);
        // The model exists only after this runs, so getCatalogs and getItemList need attachView to
        // have been called first.
        mRealtimeModel = new RealtimeModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mRealtimeModel.getResource();
    }

    public void getItemList(CatalogEntity catalogEntity) {
        mRealtimeModel.getItemList(catalogEntity);
    }

    //读取所有项目的数值
    public void getItemListValues(CatalogEntity catalogEntity) {

        if (!isAttach()) {
            return;
        }

        sTabChangeable = false;
        getViewCallback().onRefreshable(false);

        for (BaseItemEntity item : catalogEntity.getItems()) {
            item.setLoading(true);
            //设置初始默认值为空
            for (RegisterEntity register : item.getRegisters()) {
                // Resetting to empty text keeps a value from an earlier read off screen while the
                // new read is pending.
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(catalogEntity.getItems());

        mRealtimeModel.getItemListValues(catalogEntity);
    }

    private final IRealtimeContract.IModelCallback mModelCallback = new IRealtimeContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> bodyItems) {
            if (isAttach()) {
                getViewCallback().onCatalogList(bodyItems);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> itemList) {
            if (isAttach()) {
                getViewCallback().onItemList(itemList);
            }
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (isAttach()) {
                // Items finish one at a time: each result clears its own loading flag and
                // refreshes only that row.
                item.setLoading(false);
                getViewCallback().onRefreshItem(item);
            }
        }

        @Override
        public void allItemsComplete() {
            // The flag is restored even when the view has gone.
            sTabChangeable = true;
            if (isAttach()) {
                getViewCallback().onRefreshable(true);
            }
        }
    };
}
