/*
 * Extends the read-screen contract with a hook for refreshing one item and with five dialog
 * groups: input, time, uniterming, multiple choice and tied item list. Each group offers show,
 * loading, dismiss and error calls, so a presenter can open a dialog, show progress while it
 * works, then close it or report a message. Only the tied item list group's show call takes a list
 * of items; the others take a single item.
 */
package com.draradex.localmode.aotai.presenter.parameters;

import com.draradex.localmode.aotai.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface IParamsViewCallback extends IReadViewCallback {

    void onRefreshItem(Item item);

    /**
     * Input Dialog
     */
    void showInputDialog(Item item);

    /**
     * This loading, dismiss and error trio belongs to the input dialog opened by showInputDialog,
     * and each later group follows the same pattern.
     */
    void inputDialogLoading();

    void inputDialogDismiss();

    void onInputDialogError(String errorMessage);

    /**
     * Input Dialog End
     */

    /**
     * Time Dialog
     */
    void showTimeDialog(Item item);

    void timeDialogLoading();

    void timeDialogDismiss();

    void onTimeDialogError(String errorMessage);

    /**
     * Time Dialog End
     */

    /**
     * uniterming Dialog
     */
    void showUnitermingDialog(Item item);

    void unitermingDialogLoading();

    void unitermingDialogDismiss();

    void onUnitermingDialogError(String errorMessage);

    /**
     * uniterming Dialog End
     */

    /**
     * MultipleChoice Dialog
     */

    void showMultipleChoiceDialog(Item item);

    void multipleChoiceDialogLoading();

    void multipleChoiceDialogDismiss();

    void onMultipleChoiceDialogError(String errorMessage);

    /**
     * MultipleChoice Dialog End
     */

    /**
     * TiedItemList Dialog
     */

    void showTiedItemListDialog(List<Item> list);

    void tiedItemListDialogLoading();

    void tiedItemListDialogDismiss();

    void onTiedItemListDialogError(String errorMessage);

    /**
     * TiedItemList Dialog End
     */
}
