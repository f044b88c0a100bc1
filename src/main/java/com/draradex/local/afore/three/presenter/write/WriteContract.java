/*
 * Declares both callback sides for writing values. The view side shows, sets loading on, and hides
 * a dialog for each input style: text input, single choice, multiple choice and date-time. It also
 * covers a popup for a group of tied items. The model side reports success, or failure with a
 * message.
 */
package com.draradex.local.afore.three.presenter.write;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

public interface WriteContract {

    interface IWriteViewCallback {

        /**
         * needRefresh receives the presenter's lastDialogShow argument, which is true when the
         * presenter opens a dialog from a tied list.
         */
        void inputDialogShow(BaseItem item, boolean needRefresh);

        void inputDialogLoading(boolean loading);

        void inputDialogHidden();

        void individualChoiceDialogShow(BaseItem item, boolean needRefresh);

        void individualChoiceDialogLoading(boolean loading);

        void individualChoiceDialogHidden();

        void multipleChoiceDialogShow(BaseItem item, boolean needRefresh);

        void multipleChoiceDialogLoading(boolean loading);

        void multipleChoiceDialogHidden();

        void dateTimeDialogShow(BaseItem item, boolean needRefresh);

        void dateTimeDialogLoading(boolean loading);

        void dateTimeDialogHidden();

        void tiedPopWinShow(List<BaseItem> itemList);

        void tiedPopWinLoading(boolean loading);

        void tiedPopWinHidden();

        /**
         * 刷新item列表。
         */
        void refreshItemList();

        /**
         * 错误Toast。
         */
        void errorToast(String errorMessage);

    }

    interface IWriteModelCallback {
        void onSuccess();

        void onFailed(String errorMessage);
    }
}
