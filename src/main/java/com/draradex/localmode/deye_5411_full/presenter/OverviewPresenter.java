/*
 * Connects an overview screen's view to an OverviewModel. attachView creates the model with a
 * shared callback, the public methods ask the model for catalogs or item values, and the callback
 * passes each result on to the view. Every callback step returns quietly once the view is
 * detached, so results that arrive after detachView go nowhere.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.contract.IOverviewContract;
import com.draradex.localmode.deye_5411_full.model.OverviewModel;

import java.util.List;

public final class OverviewPresenter extends BasePres<IOverviewContract.IViewCallback> {

    private OverviewModel mOverviewModel;

    public OverviewPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IOverviewContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        // The model is recreated on every attach, so getCatalogs and getItemListValues need
        // attachView to have run first, or the model is still null.
        mOverviewModel = new OverviewModel(getContext(), mModelCallback);
    }

    private final IOverviewContract.IModelCallback mModelCallback = new IOverviewContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> resource) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onCatalogList(resource);
        }

        @Override
        public void getItemValue(BaseItemEntity item) {
            if (!isAttach()) {
                return;
            }

            // Marks the item as finished loading before the view redraws it.
            item.setLoading(false);
            getViewCallback().onUpdateItem(item);
        }

        @Override
        public void getAllValue(List<CatalogEntity> entities) {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onUpdateAll(entities);
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }

            getViewCallback().onComplete();
        }
    };

    public void getCatalogs() {
        mOverviewModel.getResource();
    }

    /**
     * Unlike getCatalogs, this skips the request when no view is attached.
     */
    public void getItemListValues() {
        if (!isAttach()) {
            return;
        }

        mOverviewModel.getItemListValues();
    }
}
