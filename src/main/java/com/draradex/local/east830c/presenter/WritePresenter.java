/*
 * Writes a value to a device item through WriteModel and drives the dialog that matches the item's
 * interaction kind. The dialog shows loading while the write runs, closes on success, and returns
 * to idle with an error message on failure.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east830c.contract.WriteContract;
import com.draradex.local.east830c.model.WriteModel;

public final class WritePresenter extends BasePresenter<WriteContract.IView> {

    private WriteModel mModel;

    public WritePresenter(Context context) {
        super(context);

        mModel = new WriteModel(context);
    }

    /**
     * type picks the action: 0 hides the dialog, 1 shows it for the item, 2 turns its loading
     * state on, and any other value, such as 3, turns it off. Input, single-choice and time items
     * each have a plain and a write-only kind that share one dialog. Any other interaction type
     * does nothing.
     */
    public void showDialog(BaseItem item, int type) {
        if (!isViewAttached()) {
            return;
        }

        int interactionType = item.getInteractionType();
        switch (interactionType) {
            case BaseItem.InteractionConsts.INPUT_ONLY_WRITE:
            case BaseItem.InteractionConsts.INPUT:
                if (type == 0) {
                    getViewCallback().hideInputDialog();
                } else if (type == 1) {
                    getViewCallback().showInputDialog(item);
                } else {
                    getViewCallback().inputDialogLoading(type == 2);
                }
                break;
            case BaseItem.InteractionConsts.INDIVIDUAL_CHOICE_ONLY_WRITE:
            case BaseItem.InteractionConsts.INDIVIDUAL_CHOICE:
                if (type == 0) {
                    getViewCallback().hideIndividualDialog();
                } else if (type == 1) {
                    getViewCallback().showIndividualDialog(item);
                } else {
                    getViewCallback().individualDialogLoading(type == 2);
                }
                break;
            case BaseItem.InteractionConsts.TIME_ONLY_WRITE:
            case BaseItem.InteractionConsts.TIME:
                if (type == 0) {
                    getViewCallback().hideTimeDialog();
                } else if (type == 1) {
                    getViewCallback().showTimeDialog(item);
                } else {
                    getViewCallback().timeDialogLoading(type == 2);
                }
                break;
        }
    }

    public void setValve(String value, BaseItem item) {
        if (!isViewAttached()) {
            return;
        }

        showDialog(item, 2);
        mModel.write(value, item, new WriteContract.IModel() {

            // This item is the one the model returns and it shadows the outer parameter. It closes
            // its dialog and is then passed to the view.
            @Override
            public void onSuccess(BaseItem item) {
                showDialog(item, 0);
                getViewCallback().setData(item);
            }

            @Override
            public void onFailed(String msg) {
                // Type 3 only clears loading, so the dialog stays open while the error is shown.
                showDialog(item, 3);
                if (isViewAttached()) {
                    getViewCallback().showError(msg);
                }
            }
        });
    }
}
