/*
 * Opens the editing dialog that matches an item's interaction type, sends writes to WriteModel,
 * and closes the open dialog when the model answers. showDialog with an item and a tied list
 * records what is on screen in mTiedItemList: one item opens its own dialog, several open the tied
 * popup, and a RunParameterItem keeps only the entry at the given index. The write methods set the
 * matching loading state. The model callback reads mTiedItemList to choose which dialog to stop
 * and hide, so that list must be set before a write's answer arrives. Success then refreshes the
 * item list, and failure shows an error toast.
 */
package com.draradex.local.afore.three.presenter.write;

import android.content.Context;

import com.draradex.local.afore.three.base.constant.InteractionConsts;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.presenter.BasePresenter;
import com.draradex.local.afore.three.model.WriteModel;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;

import java.util.ArrayList;
import java.util.List;

public final class WritePresenter extends BasePresenter<WriteModel, WriteContract.IWriteViewCallback> {

    /**
     * 关联的item数组。
     */
    private List<BaseItem> mTiedItemList = new ArrayList<>();

    /**
     * Both handlers take what was shown from mTiedItemList and use get(0) when it holds one item.
     * showDialog returns early on an empty list, so only a list of at least one item gets recorded
     * there.
     */
    private WriteContract.IWriteModelCallback mModelCallback = new WriteContract.IWriteModelCallback() {
        @Override
        public void onSuccess() {
            if (getViewCallback() == null) {
                return;
            }

            // More than one tied item means the popup was shown, so the popup stops loading and
            // hides. Otherwise the single item's type picks the dialog. For example,
            // INDIVIDUAL_CHOICE and INDIVIDUAL_CHOICE_WRITE both close the single-choice dialog,
            // and TIME and TIME_WRITE both close the date-time dialog.
            if (getTiedItemList().size() > 1) {
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                int interactionType = getTiedItemList().get(0).getInteractionType();
                if (interactionType == InteractionConsts.INPUT) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogLoading(false);
                    getViewCallback().multipleChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.TIME) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                } else if (interactionType == InteractionConsts.TIME_WRITE) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                }
            }
            // The refresh runs after any dialog has been closed, whichever branch was taken.
            getViewCallback().refreshItemList();
        }

        @Override
        public void onFailed(String errorMessage) {
            if (getViewCallback() == null) {
                return;
            }

            // This is the same closing logic as onSuccess, but it ends with the model's error
            // message shown as a toast instead of a refresh.
            if (getTiedItemList().size() > 1) {
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                int interactionType = getTiedItemList().get(0).getInteractionType();
                if (interactionType == InteractionConsts.INPUT) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogLoading(false);
                    getViewCallback().multipleChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.TIME) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                } else if (interactionType == InteractionConsts.TIME_WRITE) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                }
            }
            getViewCallback().errorToast(errorMessage);
        }
    };

    public WritePresenter(Context context) {
        super(context);
        WriteModel writeModel = new WriteModel(context, mModelCallback);
        setModel(writeModel);
    }

    /**
     * 是否合规。
     */
    public boolean isCompliance() {
        // Returns true unconditionally.
        return true;
    }

    /**
     * 弹出对话框。
     *
     * @param tiedItemList 相关联的item集合
     * @param inputType    运行参数时要显示的item在集合中的下标
     */
    public void showDialog(BaseItem item, List<BaseItem> tiedItemList, int inputType) {
        if (tiedItemList.size() == 0) {
            return;
        }
        if (getViewCallback() == null) {
            return;
        }
        // For a RunParameterItem, inputType is an index into tiedItemList. With three tied items,
        // inputType 3 or -1 returns without showing anything. inputType 1 opens element 1's dialog
        // and records only that element.
        if (item instanceof RunParameterItem) {
            if (inputType < 0) {
                return;
            }
            if (inputType >= tiedItemList.size()) {
                return;
            }
            // A one-element list keeps the model callbacks on the single-dialog branch, even
            // though the caller's list may be longer.
            mTiedItemList = new ArrayList<>();
            mTiedItemList.clear();
            mTiedItemList.add(tiedItemList.get(inputType));
            showDialog(tiedItemList.get(inputType), true);
        } else {
            // This stores the caller's list itself rather than a copy, so later changes made by
            // the caller also change what the callbacks see.
            mTiedItemList = tiedItemList;
            if (tiedItemList.size() == 1) {
                showDialog(mTiedItemList.get(0), true);
            } else {
                // Several tied items open the popup, whose batch write goes through the write
                // overload that sets popup loading.
                getViewCallback().tiedPopWinShow(mTiedItemList);
            }
        }
    }

    /**
     * Opens the item's dialog unless the tied list is non-empty and the item is TIME or
     * TIME_WRITE, in which case only the popup is hidden.
     */
    public void showDialog(List<BaseItem> tiedItemList, BaseItem item, boolean lastDialogShow) {
        if (tiedItemList == null || tiedItemList.isEmpty() || (item.getInteractionType() != InteractionConsts.TIME && item.getInteractionType() != InteractionConsts.TIME_WRITE)) {
            showDialog(item, lastDialogShow);
        } else {
            WriteContract.IWriteViewCallback viewCallback = getViewCallback();
            viewCallback.tiedPopWinHidden();
        }
    }

    public List<BaseItem> getTiedItemList() {
        return mTiedItemList;
    }

    /**
     * 弹出对话框。
     */
    public void showDialog(final BaseItem item, boolean lastDialogShow) {
        if (getViewCallback() == null) {
            return;
        }
        // INPUT and INPUT_WRITE share the input dialog. Each choice type and its _WRITE variant
        // share one dialog. Any type without a branch shows nothing.
        int interactionType = item.getInteractionType();
        if (interactionType == InteractionConsts.MULTIPLE_CHOICE_WRITE) {
            getViewCallback().multipleChoiceDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
            getViewCallback().individualChoiceDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.INPUT_WRITE || interactionType == InteractionConsts.INPUT) {
            getViewCallback().inputDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
            getViewCallback().individualChoiceDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
            getViewCallback().multipleChoiceDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.TIME) {
            // The tied popup is hidden first so that the date-time dialog replaces it rather than
            // stacking on it.
            getViewCallback().tiedPopWinHidden();
            getViewCallback().dateTimeDialogShow(item, lastDialogShow);
        } else if (interactionType == InteractionConsts.TIME_WRITE) {
            getViewCallback().tiedPopWinHidden();
            getViewCallback().dateTimeDialogShow(item, lastDialogShow);
        }
    }

    /**
     * The batch write sets only the popup's loading state. The callback clears it only when
     * mTiedItemList holds more than one item.
     */
    public void write(String deviceSN, List<BaseItem> itemList, List<ResponseReadCommand> commandList, String commandJsonStr) {
        if (getViewCallback() == null) {
            return;
        }
        getViewCallback().tiedPopWinLoading(true);
        getModel().write(deviceSN, itemList, commandList, commandJsonStr);
    }

    /**
     * 写数据。
     */
    public void write(String deviceSN, BaseItem item) {
        if (getViewCallback() == null) {
            return;
        }
        // The loading dialog chosen here matches the one the model callbacks later stop and hide
        // for the same interaction type.
        int interactionType = item.getInteractionType();
        if (interactionType == InteractionConsts.INPUT) {
            getViewCallback().inputDialogLoading(true);
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
            getViewCallback().individualChoiceDialogLoading(true);
        } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
            getViewCallback().multipleChoiceDialogLoading(true);
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
            getViewCallback().individualChoiceDialogLoading(true);
        } else if (interactionType == InteractionConsts.TIME) {
            getViewCallback().dateTimeDialogLoading(true);
        } else if (interactionType == InteractionConsts.TIME_WRITE) {
            getViewCallback().dateTimeDialogLoading(true);
        }
        getModel().write(deviceSN, item);
    }
}
