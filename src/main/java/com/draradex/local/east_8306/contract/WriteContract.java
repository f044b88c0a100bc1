/*
 * Declares the write screen, which shows, marks as loading and hides three kinds of item dialog
 * (input, time and individual). Also declares the model callback that reports either a written
 * item or a failure message.
 */
package com.draradex.local.east_8306.contract;

import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

/**
 * 写入的契约
 *
 */
public interface WriteContract {

    interface IView extends IBaseView<BaseItem> {

        void showInputDialog(BaseItem item);

        void inputDialogLoading(boolean isLoading);

        void hideInputDialog();

        void showTimeDialog(BaseItem item);

        void timeDialogLoading(boolean isLoading);

        void hideTimeDialog();

        void showIndividualDialog(BaseItem item);

        void individualDialogLoading(boolean isLoading);

        void hideIndividualDialog();

    }

    interface IModel {

        void onSuccess(BaseItem item);

        void onFailed(String msg);

    }

}
