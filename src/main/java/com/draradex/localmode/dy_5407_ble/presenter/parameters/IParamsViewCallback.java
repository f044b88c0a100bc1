/*
 * Declares what a parameters screen must offer on top of the read callbacks it extends. It has one
 * call to refresh a single item, then five dialog kinds. Each kind has the same four calls: show
 * it, report an error string, mark it loading and dismiss it.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface IParamsViewCallback extends IReadViewCallback {
    void onRefreshItem(Item item);

    void showInputDialog(Item item);
    void onInputDialogError(String error);
    void inputDialogLoading();
    void inputDialogDismiss();

    void showMultipleChoiceDialog(Item item);
    void onMultipleChoiceDialogError(String error);
    void multipleChoiceDialogLoading();
    void multipleChoiceDialogDismiss();

    void showUnitermingDialog(Item item);
    void onUnitermingDialogError(String error);
    void unitermingDialogLoading();
    void unitermingDialogDismiss();

    void showTimeDialog(Item item);
    void onTimeDialogError(String error);
    void timeDialogLoading();
    void timeDialogDismiss();

    /**
     * Unlike the other show calls, this one takes a whole list of items rather than a single item.
     */
    void showTiedItemListDialog(List<Item> tiedItemList);
    void onTiedItemListDialogError(String error);
    void tiedItemListDialogLoading();
    void tiedItemListDialogDismiss();
}
