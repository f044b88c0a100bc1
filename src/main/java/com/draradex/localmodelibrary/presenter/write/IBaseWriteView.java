/*
 * Callbacks a write presenter drives, one group per dialog kind: input, single choice, multiple
 * choice, time and the tied-item list. BaseWritePresenter calls the show methods from showDialog
 * and the Loading methods from its two write methods; tiedItemListDialogLoading is used for
 * multi-item writes.
 */
package com.draradex.localmodelibrary.presenter.write;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * 写操作的view基类
 */
public interface IBaseWriteView {
    void showInputDialog(Item item);

    void inputDialogLoading();

    void inputDialogDismiss();

    void onInputDialogError(String error);

    void showUnitermingDialog(Item item);

    void unitermingDialogLoading();

    void unitermingDialogDismiss();

    void onUnitermingDialogError(String error);

    void showMultipleChoiceDialog(Item item);

    void multipleChoiceDialogLoading();

    void multipleChoiceDialogDismiss();

    void onMultipleChoiceDialogError(String error);

    void showTimeDialog(Item item);

    void timeDialogLoading();

    void timeDialogDismiss();

    void onTimeDialogError(String error);

    void showTiedItemListDialog(List<Item> tiedItemList);

    void tiedItemListDialogLoading();

    void tiedItemListDialogDismiss();

    void onTiedItemListDialogError(String error);

    void onRefreshItem(Item item);
}
