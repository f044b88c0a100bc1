/*
 * Drives the write dialogs for an item and sends its new value through WriteModel. showDialog
 * picks the time, input or single-choice dialog from the item's interaction type, and a plain type
 * shares one dialog with its write-only variant. It then hides or shows that dialog or sets its
 * loading state. setValve uses it to show loading during a write and to close or unlock the dialog
 * afterwards.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.contract.WriteContract;
import com.draradex.local.east_8306.model.WriteModel;

public final class WritePresenter extends BasePresenter<WriteContract.IView> {
    private WriteModel mModel;

    public WritePresenter(Context context) {
        super(context);
        mModel = new WriteModel(context);
    }

    /**
     * Status 0 hides the dialog and 1 shows it. Any other value turns loading on only for 2, so 3
     * turns it off. Interaction types not listed do nothing.
     */
    public void showDialog(BaseItem item, int status) {
        if (!isViewAttached()) return;
        switch (item.getInteractionType()) {
            case BaseItem.InteractionConsts.TIME_ONLY_WRITE:
            case BaseItem.InteractionConsts.TIME: {
                switch (status) {
                    case 0:/*dismiss*/
                        getViewCallback().hideTimeDialog();
                        break;
                    case 1:/*show*/
                        getViewCallback().showTimeDialog(item);
                        break;
                    default:/*loading*/
                        getViewCallback().timeDialogLoading(status == 2);
                        break;
                }
                break;
            }
            case BaseItem.InteractionConsts.INPUT_ONLY_WRITE:
            case BaseItem.InteractionConsts.INPUT: {
                switch (status) {
                    case 0:/*dismiss*/
                        getViewCallback().hideInputDialog();
                        break;
                    case 1:/*show*/
                        getViewCallback().showInputDialog(item);
                        break;
                    default:/*loading*/
                        getViewCallback().inputDialogLoading(status == 2);
                        break;
                }
                break;
            }
            case BaseItem.InteractionConsts.INDIVIDUAL_CHOICE_ONLY_WRITE:
            case BaseItem.InteractionConsts.INDIVIDUAL_CHOICE: {
                switch (status) {
                    case 0:/*dismiss*/
                        getViewCallback().hideIndividualDialog();
                        break;
                    case 1:/*show*/
                        getViewCallback().showIndividualDialog(item);
                        break;
                    default:/*loading*/
                        getViewCallback().individualDialogLoading(status == 2);
                        break;
                }
                break;
            }
        }
    }

    public void setValve(String sn, BaseItem item) {
        if (!isViewAttached()) return;
        // Status 2 puts the matching dialog into its loading state before the write starts.
        showDialog(item, 2);
        mModel.write(sn, item, new WriteContract.IModel() {
            @Override
            public void onSuccess(BaseItem item) {
                // On success the dialog closes and the item, as the model returns it, goes to the
                // view.
                showDialog(item, 0);
                getViewCallback().setData(item);
            }

            @Override
            public void onFailed(String msg) {
                // On failure status 3 ends loading but keeps the dialog open, and the message is
                // shown only while a view is attached.
                showDialog(item, 3);
                if (isViewAttached()) getViewCallback().showError(msg);
            }
        });
    }
}
