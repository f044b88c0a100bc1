/*
 * Callback pair for writing values: the model reports success or a failure message, and the view
 * shows, sets loading on and hides one dialog per interaction kind, or a pop-up window holding
 * several tied items, then redraws the list or shows an error toast.
 */
package com.draradex.local.syw.c802.presenter.write;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface WriteContract {

    interface IWriteModelCallback {

        void onSuccess();

        void onFailed(String message);
    }

    interface IWriteViewCallback {

        /**
         * isWorkMode comes from the presenter; the single-item path of showDialog with a directory
         * passes true.
         */
        void dateTimeDialogShow(BaseItem item, boolean isWorkMode);

        void dateTimeDialogLoading(boolean isLoading);

        void dateTimeDialogHidden();


        void inputDialogShow(BaseItem item, boolean isWorkMode);

        void inputDialogLoading(boolean isLoading);

        void inputDialogHidden();


        void individualChoiceDialogShow(BaseItem item, boolean isWorkMode);

        void individualChoiceDialogLoading(boolean isLoading);

        void individualChoiceDialogHidden();


        void multipleChoiceDialogShow(BaseItem item, boolean isWorkMode);

        void multipleChoiceDialogLoading(boolean isLoading);

        void multipleChoiceDialogHidden();


        void optionsPickerDialogShow(BaseItem item, boolean isWorkMode);

        void optionsPickerDialogLoading(boolean isLoading);

        void optionsPickerDialogHidden();


        void tiedPopWinShow(List<BaseItem> itemList);

        void tiedPopWinLoading(boolean isLoading);

        void tiedPopWinHidden();


        void refreshItemList();

        void errorToast(String message);
    }
}
