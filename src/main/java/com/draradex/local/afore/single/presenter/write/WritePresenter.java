/*
 * Drives the write dialogs for device items. showDialog decides which items are edited together,
 * either the read item alone or its child items, and keeps them in mTiedItemList. write marks the
 * matching dialog as loading and hands the hex to WriteModel. The model's onSuccess or onFailed
 * then uses mTiedItemList to choose which dialogs to close, refreshing the list on success or
 * showing a toast on failure. So showDialog must have filled the tied list before an answer
 * arrives.
 */
package com.draradex.local.afore.single.presenter.write;

import android.content.Context;

import com.draradex.local.afore.single.base.constant.InteractionConsts;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.presenter.BasePresenter;
import com.draradex.local.afore.single.model.WriteModel;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter:输入。
 */

public final class WritePresenter extends BasePresenter<WriteModel, WriteContract.IWriteViewCallback> {


    /**
     * Both callbacks choose the dialog from the tied list, not from the item given to write.
     */
    private WriteContract.IWriteModelCallback mModelCallback = new WriteContract.IWriteModelCallback() {

        @Override
        public void onSuccess() {
            if (getViewCallback() == null) {
                return;
            }
            // Needs at least one tied item, which showDialog supplies; the first item's type picks
            // the dialog.
            int interactionType = getTiedItemList().get(0).getInteractionType();
            // More than one tied item means the multi-input dialog or the tied popup was used, so
            // both are cleared and hidden whichever one was showing.
            if (getTiedItemList().size() > 1) {
                getViewCallback().inputMultipleDialogLoading(false);
                getViewCallback().inputMultipleDialogHidden();
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                // With one item, only the dialog for its type is closed. INPUT and
                // INDIVIDUAL_CHOICE also clear loading, MULTIPLE_CHOICE and
                // INDIVIDUAL_CHOICE_WRITE are only hidden, and types such as TIME close nothing
                // here.
                if (interactionType == InteractionConsts.INPUT) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();

                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogHidden();

                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
                    getViewCallback().individualChoiceDialogHidden();
                }
            }
            // Runs after every success, even when no dialog case matched.
            getViewCallback().refreshItemList();
        }

        @Override
        public void onFailed(String msg) {
            if (getViewCallback() == null) {
                return;
            }
            // Follows the same closing rules as onSuccess; only the final step differs.
            int interactionType = getTiedItemList().get(0).getInteractionType();
            if (getTiedItemList().size() > 1) {
                getViewCallback().inputMultipleDialogLoading(false);
                getViewCallback().inputMultipleDialogHidden();
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                if (interactionType == InteractionConsts.INPUT) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();

                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();

                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
                    getViewCallback().individualChoiceDialogHidden();
                }
            }
            // Shows the model's message instead of refreshing the list.
            getViewCallback().errorToast(msg);
        }
    };

    /**
     * Starts empty and is replaced on each showDialog call that gets a non-empty itemList while a
     * view is attached.
     */
    private List<BaseItem> mTiedItemList = new ArrayList<>();


    public WritePresenter(Context context) {
        super(context);
        setModel(new WriteModel(context, mModelCallback));
    }

    /**
     * writeItem is not read here, and itemList is only checked for emptiness; readItem decides
     * everything. A read item with no children is edited alone in the dialog for its type. One
     * with children has them edited together: in the multi-input dialog when its type is
     * INPUT_MULTIPLE, otherwise in the tied popup.
     */
    public void showDialog(BaseItem writeItem, List<BaseItem> itemList, BaseItem readItem) {
        if (itemList.size() == 0 || getViewCallback() == null) {
            return;
        }

        if (readItem.getChildItemList() == null || readItem.getChildItemList().isEmpty()) {
            mTiedItemList = new ArrayList<>();
            mTiedItemList.add(readItem);
            // Passes true as isTiedPopWin even though only one item is being edited.
            showDialog(readItem, true);

        } else {
            mTiedItemList = readItem.getChildItemList();
            if (readItem.getInteractionType() == InteractionConsts.INPUT_MULTIPLE) {
                getViewCallback().inputMultipleDialogShow(mTiedItemList, readItem.getTitle());
            } else {
                getViewCallback().tiedPopWinShow(mTiedItemList);
            }
        }
    }

    /**
     * Returns itemList itself, whatever readItemId is.
     */
    private List<BaseItem> getTiedList(List<BaseItem> itemList, int readItemId) {
        return itemList;
    }

    /**
     * Also read by both model callbacks to choose which dialog to close.
     */
    public List<BaseItem> getTiedItemList() {
        return mTiedItemList;
    }

    /**
     * 是否符合本地配置，当前始终为true。
     *
     * @return true compliance，false not compliance.
     */
    public boolean isCompliance() {
        // Always true, so a check against it never blocks a write.
        return true;
    }

    /**
     * 显示输入框
     *
     * @param item    writeItem
     * @param isTiedPopWin IsTiedPopWin
     */
    public void showDialog(BaseItem item, boolean isTiedPopWin) {
        if (getViewCallback() == null) {
            return;
        }
        // Types without a case here, such as INPUT_MULTIPLE, open no dialog.
        switch (item.getInteractionType()) {
            // 输入子项。
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_WRITE:
                getViewCallback().inputDialogShow(item, isTiedPopWin);
                break;
            // 时间子项。
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_WRITE:
                // The tied popup is hidden before a date-time dialog opens; the other kinds leave
                // it as it is.
                getViewCallback().tiedPopWinHidden();
                getViewCallback().dateTimeDialogShow(item, isTiedPopWin);
                break;
            // 单选子项。
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_WRITE:
                getViewCallback().individualChoiceDialogShow(item, isTiedPopWin);
                break;
            // 多选子项。
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_WRITE:
                getViewCallback().multipleChoiceDialogShow(item, isTiedPopWin);
                break;
        }
    }

    /**
     * 向宿主发送写入命令。
     */
    public void write(String hex, List<BaseItem> writeItemList, List<ResponseReadCommand> writeResponseReadCommands) {
        if (getViewCallback() == null) {
            return;
        }
        // The first item picks the loading indicator: INPUT_MULTIPLE uses the multi-input dialog,
        // any other type the tied popup. The list must therefore hold at least one item.
        if (writeItemList.get(0).getInteractionType() == InteractionConsts.INPUT_MULTIPLE) {
            getViewCallback().inputMultipleDialogLoading(true);
        } else {
            getViewCallback().tiedPopWinLoading(true);
        }
        getModel().write(hex, writeItemList, writeResponseReadCommands);
    }

    /**
     * 向宿主发送写入命令。
     */
    public void write(String hex, BaseItem writeItem) {
        if (getViewCallback() == null) {
            return;
        }
        // Marks loading only for these types. Others, such as TIME or INPUT_WRITE, show no
        // loading, yet the write still goes ahead.
        switch (writeItem.getInteractionType()) {
            case InteractionConsts.INPUT:
                getViewCallback().inputDialogLoading(true);
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_WRITE:
                getViewCallback().individualChoiceDialogLoading(true);
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
                getViewCallback().multipleChoiceDialogLoading(true);
                break;

        }
        // The answer comes back through mModelCallback, which closes dialogs according to
        // mTiedItemList rather than writeItem.
        getModel().write(hex, writeItem);
    }


    /**
     * Returns itemList itself, whatever baseItem is.
     */
    private List<BaseItem> getWorkModeTideItemList(List<BaseItem> itemList, BaseItem baseItem) {
        return itemList;
    }
}
