/*
 * Opens the editing UI for device items and writes new values through a WriteModel, keeping the
 * view's dialogs in step. showDialog with a directory picks the tied items: the three-address
 * group around the selected item for tabType 1 and directory id 3, otherwise the whole list; it
 * then opens one item's dialog or the tied pop-up window. The chosen list is kept in
 * mTiedItemList, and the model callback reads it when a write finishes to decide what to close, so
 * showDialog must run before a write. isCompliance checks ordering rules across the tied values.
 */
package com.draradex.local.syw.c802.presenter.write;

import android.content.Context;

import com.draradex.local.syw.base.constant.InteractionConsts;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.presenter.BasePresenter;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.syw.c802.model.WriteModel;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************************************
 *
 * 写
 *
 *********************************************************************************************/
public final class WritePresenter extends BasePresenter<WriteModel, WriteContract.IWriteViewCallback> {

    private int tabType = 0;
    /**
     * The items edited together; replaced on each showDialog call and read by both model
     * callbacks, which take its first element when it holds one item, so it must not be empty when
     * a write result arrives.
     */
    private List<BaseItem> mTiedItemList = new ArrayList<>();

    private WriteContract.IWriteModelCallback mModelCallback = new WriteContract.IWriteModelCallback() {
        @Override
        public void onSuccess() {
            if (getViewCallback() == null) {
                return;
            }
            // More than one tied item means the pop-up window was used, so only it is closed;
            // otherwise the dialog for the first item's interaction type is closed.
            if (getTiedItemList().size() > 1) {
                getViewCallback().tiedPopWinLoading(false);
                getViewCallback().tiedPopWinHidden();
            } else {
                int interactionType = getTiedItemList().get(0).getInteractionType();
                if (interactionType == InteractionConsts.INPUT) {
                    getViewCallback().inputDialogLoading(false);
                    getViewCallback().inputDialogHidden();
                } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
                    // Both the choice dialog and the options picker are closed because showDialog
                    // opens the picker instead for InverterSafetyItem.
                    getViewCallback().individualChoiceDialogLoading(false);
                    getViewCallback().individualChoiceDialogHidden();
                    getViewCallback().optionsPickerDialogLoading(false);
                    getViewCallback().optionsPickerDialogHidden();
                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.TIME) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                }
            }
            getViewCallback().refreshItemList();
        }

        @Override
        public void onFailed(String message) {
            if (getViewCallback() == null) {
                return;
            }
            // Closes the same window or dialog as onSuccess, so a failed write does not leave a
            // loading view open, then shows the message instead of redrawing the list.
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
                    getViewCallback().optionsPickerDialogLoading(false);
                    getViewCallback().optionsPickerDialogHidden();
                } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
                    getViewCallback().multipleChoiceDialogHidden();
                } else if (interactionType == InteractionConsts.TIME) {
                    getViewCallback().dateTimeDialogLoading(false);
                    getViewCallback().dateTimeDialogHidden();
                }
            }

            getViewCallback().errorToast(message);
        }
    };

    public WritePresenter(Context context, int tabType) {
        super(context);
        this.tabType = tabType;
        setModel(new WriteModel(context, mModelCallback, tabType));
    }

    public void showDialog(BaseItem directory, List<BaseItem> itemList, BaseItem selectItem) {
        // An empty list or a missing view returns before anything is shown, leaving mTiedItemList
        // unchanged.
        if (itemList.size() == 0) {
            return;
        }
        if (getViewCallback() == null) {
            return;
        }
        // If the selected address lies outside every group, the work-mode lookup returns a new
        // empty list and the selected item is edited alone.
        if (tabType == 1 && directory.getId() == 3) {
            mTiedItemList = getWorkModeTideItemList(itemList, selectItem);
            if (mTiedItemList.size() == 0) {
                mTiedItemList.add(selectItem);
            }
        } else {
            // The caller's list object itself is kept, not a copy, so later changes to it show in
            // the tied list.
            mTiedItemList = itemList;
        }
        // A single item goes to showDialog with isWorkMode true; two or more go to the tied pop-up
        // window.
        if (mTiedItemList.size() == 1) {
            showDialog(mTiedItemList.get(0), true);
        } else {
            getViewCallback().tiedPopWinShow(mTiedItemList);
        }
    }

    /**
     * 获取项
     */
    public List<BaseItem> getTiedItemList() {
        return mTiedItemList;
    }

    /**
     * 获取 时间段电池工作模式 相关的3项
     */
    private List<BaseItem> getWorkModeTideItemList(List<BaseItem> allItems, BaseItem selectItem) {
        // The first register's hex address is converted to decimal and matched against fourteen
        // blocks of three consecutive addresses from 13830 to 13871; the start of the matching
        // block is used, so 13837 selects 13836 to 13838. Any address outside the blocks gives an
        // empty list.
        int address = HexConversionUtils.hexToDec_U16(selectItem.getRegisters().get(0).getAddress());
        if (address >= 13830 && address <= 13832) { //0
            return getTiedList(allItems, 13830);
        } else if (address >= 13833 && address <= 13835) { //1
            return getTiedList(allItems, 13833);
        } else if (address >= 13836 && address <= 13838) { //2
            return getTiedList(allItems, 13836);
        } else if (address >= 13839 && address <= 13841) { //3
            return getTiedList(allItems, 13839);
        } else if (address >= 13842 && address <= 13844) { //4
            return getTiedList(allItems, 13842);
        } else if (address >= 13845 && address <= 13847) { //5
            return getTiedList(allItems, 13845);
        } else if (address >= 13848 && address <= 13850) { //6
            return getTiedList(allItems, 13848);
        } else if (address >= 13851 && address <= 13853) { //7
            return getTiedList(allItems, 13851);
        } else if (address >= 13854 && address <= 13856) { //8
            return getTiedList(allItems, 13854);
        } else if (address >= 13857 && address <= 13859) { //9
            return getTiedList(allItems, 13857);
        } else if (address >= 13860 && address <= 13862) { //10
            return getTiedList(allItems, 13860);
        } else if (address >= 13863 && address <= 13865) { //11
            return getTiedList(allItems, 13863);
        } else if (address >= 13866 && address <= 13868) { //12
            return getTiedList(allItems, 13866);
        } else if (address >= 13869 && address <= 13871) { //13
            return getTiedList(allItems, 13869);
        }
        return new ArrayList<>();
    }

    private List<BaseItem> getTiedList(List<BaseItem> allItems, int startAddress) {
        List<BaseItem> itemList = new ArrayList<>();
        int address;
        for (BaseItem item : allItems) {
            // Each item is matched on its first register only, and matches keep their order from
            // allItems.
            address = HexConversionUtils.hexToDec_U16(item.getRegisters().get(0).getAddress());
            if (address >= startAddress && address <= startAddress + 2) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    public void showDialog(BaseItem item, boolean isWorkMode) {
        if (getViewCallback() == null) {
            return;
        }
        // Each plain interaction type and its _WRITE variant open the same dialog; a type outside
        // these cases opens nothing.
        int interactionType = item.getInteractionType();
        switch (interactionType) {
            case InteractionConsts.INPUT_WRITE:
            case InteractionConsts.INPUT:
                getViewCallback().inputDialogShow(item, isWorkMode);
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE_WRITE:
            case InteractionConsts.INDIVIDUAL_CHOICE:
                if (item instanceof InverterSafetyItem) {
                    getViewCallback().optionsPickerDialogShow(item, isWorkMode);
                } else {
                    getViewCallback().individualChoiceDialogShow(item, isWorkMode);
                }
                break;
            case InteractionConsts.MULTIPLE_CHOICE_WRITE:
            case InteractionConsts.MULTIPLE_CHOICE:
                getViewCallback().multipleChoiceDialogShow(item, isWorkMode);
                break;
            case InteractionConsts.TIME_WRITE:
            case InteractionConsts.TIME:
                // The tied pop-up window is hidden first so it does not stay open beneath the
                // date-time dialog.
                getViewCallback().tiedPopWinHidden();
                getViewCallback().dateTimeDialogShow(item, isWorkMode);
                break;
        }
    }

    public boolean isCompliance() {
        List<BaseItem> tiedItemList = getTiedItemList();
        // The first tied item's first register address, compared as a string, selects the rule;
        // any other address passes. Values are the first entry of each item's value list, parsed
        // with Double.parseDouble, which throws NumberFormatException for non-numeric text.
        String address = tiedItemList.get(0).getRegisters().get(0).getAddress();
        switch (address) {
            case "3324":
                double bmsd = Double.parseDouble(getTiedItemList().get(1).getValues().get(0));
                double bmsd2 = Double.parseDouble(getTiedItemList().get(2).getValues().get(0));
                double bmsc2 = Double.parseDouble(getTiedItemList().get(3).getValues().get(0));
                double bmsc = Double.parseDouble(getTiedItemList().get(4).getValues().get(0));
                double bmsd3 = Double.parseDouble(getTiedItemList().get(5).getValues().get(0));
                double bmsd4 = Double.parseDouble(getTiedItemList().get(6).getValues().get(0));
                double bmsc3 = Double.parseDouble(getTiedItemList().get(7).getValues().get(0));
                double bmsc4 = Double.parseDouble(getTiedItemList().get(8).getValues().get(0));
                // With tied-list positions counted from 0, this needs item 5 > item 1 > item 2 >
                // item 6 and item 7 > item 3 > item 4 > item 8; for example positions 1 to 8
                // holding 50, 40, 80, 70, 60, 30, 90, 10 pass, since 60 > 50 > 40 > 30 and 90 > 80
                // > 70 > 10.
                return bmsd3 > bmsd && bmsd > bmsd2 && bmsd2 > bmsd4 && bmsc3 > bmsc2 && bmsc2 > bmsc && bmsc > bmsc4;
            case "3353":
                double bmsd5 = Double.parseDouble(getTiedItemList().get(3).getValues().get(0));
                double bmsc5 = Double.parseDouble(getTiedItemList().get(4).getValues().get(0));
                // temp is 100 minus position 2, and the check needs position 3 > position 4 + 10 >
                // temp + 5; for example position 2 = 20 gives temp 80, so position 4 = 80 passes
                // (90 > 85) provided position 3 exceeds 90.
                double temp = 100 - Double.parseDouble(getTiedItemList().get(2).getValues().get(0));
                return bmsd5 > bmsc5 + 10 && bmsc5 + 10 > temp + 5;
        }
        return true;
    }

    public void write(String deviceSN, List<BaseItem> requestItemList, List<ResponseReadCommand> responseReadCommands) {
        if (getViewCallback() == null) {
            return;
        }
        // The tied pop-up window is set to loading before the model runs; onSuccess or onFailed
        // clears it when more than one item is tied.
        getViewCallback().tiedPopWinLoading(true);
        getModel().write(deviceSN, requestItemList, responseReadCommands);
    }

    public void write(String deviceSN, BaseItem item) {
        if (getViewCallback() == null) {
            return;
        }
        // Only the plain INPUT, INDIVIDUAL_CHOICE, MULTIPLE_CHOICE and TIME types set a dialog to
        // loading; the _WRITE variants reach the model with no loading change. The
        // picker-or-choice split follows showDialog, so the dialog that is open is the one marked
        // loading.
        int interactionType = item.getInteractionType();
        if (interactionType == InteractionConsts.INPUT) {
            getViewCallback().inputDialogLoading(true);
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE) {
            if (item instanceof InverterSafetyItem) {
                getViewCallback().optionsPickerDialogLoading(true);
            } else {
                getViewCallback().individualChoiceDialogLoading(true);
            }
        } else if (interactionType == InteractionConsts.MULTIPLE_CHOICE) {
            getViewCallback().multipleChoiceDialogLoading(true);
        } else if (interactionType == InteractionConsts.TIME) {
            getViewCallback().dateTimeDialogLoading(true);
        }
        getModel().write(deviceSN, item);
    }
}
