/*
 * Contract for writing one item. The view opens and closes three separate dialogs (input, time and
 * individual) and shows a loading state on each. WriteModel reports each write through onSuccess
 * with the item, or through onFailed with a message.
 */
package com.draradex.local.east830c.contract;

import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;

public interface WriteContract {

    interface IView extends IBaseView<BaseItem> {

        void showInputDialog(BaseItem item);

        void showTimeDialog(BaseItem item);

        void showIndividualDialog(BaseItem item);

        void hideInputDialog();

        void hideTimeDialog();

        void hideIndividualDialog();

        void inputDialogLoading(boolean loading);

        void timeDialogLoading(boolean loading);

        void individualDialogLoading(boolean loading);

    }

    interface IModel {

        void onSuccess(BaseItem item);

        void onFailed(String message);

    }

}
