/*
 * Connects a live-values screen to RealtimeModel, forwarding model answers from mModelCallback to
 * the view only while one is attached. attachView must run first, since it creates the model used
 * by every request. Reading values locks category change and refresh, blanks each item's
 * registers, and unlocks them when allItemsComplete arrives, which also signals onComplete to the
 * view.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_wifi.model.RealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePres<IRealtimeContract.IViewCallback> {

    private RealtimeModel mRealtimeModel;

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IRealtimeContract.IViewCallback iViewCallback) {
        super.attachView(iViewCallback);
        // Each attach replaces the model, so answers from an older model no longer come through
        // this callback.
        mRealtimeModel = new RealtimeModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mRealtimeModel.getResource();
    }

    /**
     * This call does not check isAttach and shows no list spinner; the list reaches the view
     * through the callback's getItemList.
     */
    public void getItemList(CatalogEntity entity) {
        mRealtimeModel.getItemList(entity);
    }

    public void getItemListValues(CatalogEntity entity) {
        if (!isAttach()) {
            return;
        }

        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);

        // The items come from the catalog itself, so the same objects the model fills are the ones
        // shown as loading.
        for (BaseItemEntity item : entity.getItems()) {
            item.setLoading(true);

            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(entity.getItems());
        mRealtimeModel.getItemListValues(entity);
    }

    private final IRealtimeContract.IModelCallback mModelCallback = new IRealtimeContract.IModelCallback() {

        @Override
        public void getResource(List<CatalogEntity> list) {
            if (isAttach()) {
                getViewCallback().onCatalogList(list);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> list) {
            if (isAttach()) {
                getViewCallback().onItemList(list);
            }
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (isAttach()) {
                // The loading flag is cleared before the refresh so the view draws the new value
                // instead of a spinner.
                item.setLoading(false);
                getViewCallback().onRefreshItem(item);
            }
        }

        @Override
        public void allItemsComplete() {
            if (isAttach()) {
                getViewCallback().setChangeCategoryEnable(true);
                getViewCallback().onRefreshable(true);
                // onComplete comes after the unlock, so the view may start another read from it.
                getViewCallback().onComplete();
            }
        }

    };
}
