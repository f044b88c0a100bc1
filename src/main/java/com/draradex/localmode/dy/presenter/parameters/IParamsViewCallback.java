/*
 * Declares what a parameters screen must implement on top of the read callbacks: refreshing a
 * single item, opening one editing dialog per item kind, and for each dialog kind a loading hook,
 * a dismiss hook and an error hook that receives a message.
 */
package com.draradex.localmode.dy.presenter.parameters;

import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

public interface IParamsViewCallback extends IReadViewCallback {

    void onRefreshItem(Item item);

    void showInputDialog(Item item);

    void showMultipleChoiceDialog(Item item);

    /**
     * Unlike the other dialog openers, this one takes a list of items rather than a single item.
     */
    void showTiedItemListDialog(List<Item> items);

    void showUnitermingDialog(Item item);

    void showTimeDialog(Item item);

    void inputDialogLoading();

    void inputDialogDismiss();

    void onInputDialogError(String msg);

    void multipleChoiceDialogLoading();

    void multipleChoiceDialogDismiss();

    void onMultipleChoiceDialogError(String msg);

    void unitermingDialogLoading();

    void unitermingDialogDismiss();

    void onUnitermingDialogError(String msg);

    void timeDialogLoading();

    void timeDialogDismiss();

    void onTimeDialogError(String msg);

    void tiedItemListDialogLoading();

    void tiedItemListDialogDismiss();

    void onTiedItemListDialogError(String msg);
}
