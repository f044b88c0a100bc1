/*
 * View contract for parameter screens that edit items through dialogs. Each dialog kind (tied item
 * list, input, multiple choice, uniterming and time) has show, loading, error and dismiss calls.
 * onRefreshItem redraws a single item, and the read-screen calls are inherited.
 */
package com.draradex.local.invt8404.presenter.parameters;

import com.draradex.local.invt8404.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface IParamsViewCallback extends IReadViewCallback {
    void showTiedItemListDialog(List<Item> itemList);
    void showInputDialog(Item item);
    void showMultipleChoiceDialog(Item item);
    void showUnitermingDialog(Item item);
    void showTimeDialog(Item item);

    void tiedItemListDialogLoading();
    void inputDialogLoading();
    void multipleChoiceDialogLoading();
    void unitermingDialogLoading();
    void timeDialogLoading();

    void onTiedItemListDialogError(String error);
    void onInputDialogError(String error);
    void onMultipleChoiceDialogError(String error);
    void onUnitermingDialogError(String error);
    void onTimeDialogError(String error);

    void tiedItemListDialogDismiss();
    void inputDialogDismiss();
    void multipleChoiceDialogDismiss();
    void unitermingDialogDismiss();
    void timeDialogDismiss();

    void onRefreshItem(Item item);
}
