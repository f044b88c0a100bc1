/*
 * Contract for writing item values. The view callback shows, marks loading on and hides one dialog
 * per input style: single input, multiple inputs, single choice, multiple choice and date-time. It
 * does the same for a popup of tied items. The model callback reports whether a write succeeded or
 * failed.
 */
package com.draradex.local.afore.single.presenter.write;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

public interface WriteContract {

    /**
     * Each dialog kind has a show, a loading and a hidden call. WritePresenter turns loading on
     * before a write and hides the dialog when the model answers.
     */
    interface IWriteViewCallback {

        /**
         * 填入数据。
         */
        void inputDialogShow(BaseItem item, boolean isTied);

        /**
         * 加载中。
         */
        void inputDialogLoading(boolean r);

        /**
         * 取消填写。
         */
        void inputDialogHidden();
        /**
         * 填入数据
         */
        void inputMultipleDialogShow(List<BaseItem> list, String title);

        /**
         * 加载中
         */
        void inputMultipleDialogLoading(boolean r);

        /**
         * 取消填写
         */
        void inputMultipleDialogHidden();

        /**
         * 单选。
         */
        void individualChoiceDialogShow(BaseItem item, boolean isTied);

        /**
         * 加载中。
         */
        void individualChoiceDialogLoading(boolean r);

        /**
         * 取消填写。
         */
        void individualChoiceDialogHidden();

        /**
         * 多选。
         */
        void multipleChoiceDialogShow(BaseItem item, boolean isTied);

        /**
         * 加载中。
         */
        void multipleChoiceDialogLoading(boolean r);

        /**
         * 取消填写。
         */
        void multipleChoiceDialogHidden();

        /**
         * 时间。
         */
        void dateTimeDialogShow(BaseItem item, boolean isTied);

        /**
         * 加载中。
         */
        void dateTimeDialogLoading(boolean r);

        /**
         * 取消填写。
         */
        void dateTimeDialogHidden();

        /**
         * 关联item
         */
        void tiedPopWinShow(List<BaseItem> itemList);

        /**
         * 加载中
         */
        void tiedPopWinLoading(boolean r);

        /**
         * 关闭填写框
         */
        void tiedPopWinHidden();

        /**
         * 写入完成后刷新Item
         */
        void refreshItemList();

        /**
         * Receives the model's failure message unchanged.
         */
        void errorToast(String msg);
    }

    /**
     * WritePresenter implements this and hands it to WriteModel.
     */
    interface IWriteModelCallback {

        /**
         * Leads WritePresenter to close the open dialog and then call refreshItemList on the view.
         */
        void onSuccess();

        /**
         * msg reaches the view through errorToast.
         */
        void onFailed(String msg);
    }
}
