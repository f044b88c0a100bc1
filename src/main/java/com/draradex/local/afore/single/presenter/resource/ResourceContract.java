/*
 * Contract for browsing resources. The model delivers directory lists and item lists through
 * IResourceModelCallback. ResourcePresenter forwards them to IResourceViewCallback and adds the
 * refresh and loading toggles around item lists.
 */
package com.draradex.local.afore.single.presenter.resource;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface IResourceViewCallback {


        /**
         * old is passed through unchanged from the model's onDirectoryList.
         */
        void setDirectoryList(boolean old, List<BaseItem> baseItems);

        void setItemList(List<BaseItem> items);

        void toGetItemListValues();

        void refreshEnable(boolean enable);

        void showLoading(boolean visible);
    }

    interface IResourceModelCallback {

        void onDirectoryList(boolean old, List<BaseItem> baseItems);

        void onItemList(List<BaseItem> baseItems);
    }
}
