/*
 * Presents the realtime data screen, with the same attach-and-callback pattern as the parameter
 * screen but no writing. attachView creates the model bound to this presenter's callback, so it
 * must be called before any loading method. getItemListValues blanks all items of the catalog,
 * locks category switching and refresh, and asks the model for values. Items are refreshed one by
 * one as values arrive, and when all are complete the controls are unlocked and the view is told
 * loading has finished.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_ble.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_ble.model.RealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePres<IRealtimeContract.IViewCallback> {
    /**
     * Replaced with a new instance on every attachView.
     */
    private RealtimeModel mRealtimeModel;

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IRealtimeContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        mRealtimeModel = new RealtimeModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mRealtimeModel.getResource();
    }

    public void getItemList(CatalogEntity catalogEntity) {
        // Unlike the parameter presenter, no list loading state is shown for this request.
        mRealtimeModel.getItemList(catalogEntity);
    }

    public void getItemListValues(CatalogEntity catalogEntity) {
        if (!isAttach()) {
            return;
        }

        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);

        //清空值
        final List<BaseItemEntity> items = catalogEntity.getItems();
        for (BaseItemEntity item : items) {
            item.setLoading(true);
            for (RegisterEntity register : item.getRegisters()) {
                register.setValue("");
            }
        }
        getViewCallback().onItemListLoading(items);
        mRealtimeModel.getItemListValues(catalogEntity);
    }

    /**
     * Each method drops its result if the view has detached in the meantime.
     */
    private final IRealtimeContract.IModelCallback mModelCallback = new IRealtimeContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> catalogEntities) {
            if (!isAttach()) {
                return;
            }
            getViewCallback().onCatalogList(catalogEntities);
        }

        @Override
        public void getItemList(List<BaseItemEntity> baseItemEntities) {
            if (!isAttach()) {
                return;
            }
            getViewCallback().onItemList(baseItemEntities);
        }

        @Override
        public void getItemValue(BaseItemEntity itemEntity) {
            if (!isAttach()) {
                return;
            }
            itemEntity.setLoading(false);
            getViewCallback().onRefreshItem(itemEntity);
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
            // Called after the controls are unlocked, telling the view that the whole refresh pass
            // has finished.
            getViewCallback().onComplete();
        }
    };
}
