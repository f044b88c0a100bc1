/*
 * Drives a realtime screen through a RealtimeModel. Catalogs and item lists are passed straight to
 * the view. Reading a catalog's values marks its items loading and disables category change and
 * refresh; allItemsComplete turns them back on and tells the view the read is done. Callbacks do
 * nothing after detachView.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.contract.IRealtimeContract;
import com.draradex.localmode.deye_5411_full.model.RealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePres<IRealtimeContract.IViewCallback> {

    private RealtimeModel mRealtimeModel;

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IRealtimeContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        // getCatalogs and getItemList have no attach check and use this model, so they need
        // attachView first.
        mRealtimeModel = new RealtimeModel(getContext(), mModelCallback);
    }

    private final IRealtimeContract.IModelCallback mModelCallback = new IRealtimeContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> resource) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onCatalogList(resource);
        }

        @Override
        public void getItemList(List<BaseItemEntity> itemList) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onItemList(itemList);
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (!isAttach()) {
                return;
            }

            // Each item the model reports stops loading on its own, before allItemsComplete.
            item.setLoading(false);
            getViewCallback().onRefreshItem(item);
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }

            // Undoes the locks set in getItemListValues.
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
            getViewCallback().onComplete();
        }
    };

    public void getCatalogs() {
        mRealtimeModel.getResource();
    }

    public void getItemList(CatalogEntity catalog) {
        mRealtimeModel.getItemList(catalog);
    }

    public void getItemListValues(CatalogEntity catalog) {
        if (!isAttach()) {
            return;
        }

        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);

        // Unlike ParamsPresenter, the items come from the catalog itself rather than from a list
        // passed in.
        List<BaseItemEntity> items = catalog.getItems();

        for (BaseItemEntity itemEntity : items) {
            itemEntity.setLoading(true);

            List<RegisterEntity> registers = itemEntity.getRegisters();

            // Blanks each register's value so the view shows no stale reading while the read runs.
            for (RegisterEntity register : registers) {
                register.setValue("");
            }
        }

        getViewCallback().onItemListLoading(catalog.getItems());

        mRealtimeModel.getItemListValues(catalog);
    }
}
