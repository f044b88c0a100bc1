/*
 * Extends the read view callbacks with hooks for five dialog kinds: show, loading, dismiss and
 * error for each. It also adds a hook that refreshes one item.
 */
package com.draradex.local.syl3005.presenter.parameters;

import com.draradex.local.syl3005.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

/**
 * 视图数据回调接口
 */

public interface IParamsViewCallback extends IReadViewCallback {
    void timeDialogLoading();
    void unitermingDialogLoading();
    void inputDialogLoading();
    void tiedItemListDialogLoading();
    void multipleChoiceDialogLoading();
    void timeDialogDismiss();
    void unitermingDialogDismiss();
    void inputDialogDismiss();
    void tiedItemListDialogDismiss();
    void multipleChoiceDialogDismiss();
    void onRefreshItem(Item item);
    void onTimeDialogError(String message);
    void onUnitermingDialogError(String message);
    void onInputDialogError(String message);
    void onTiedItemListDialogError(String message);
    void onMultipleChoiceDialogError(String message);
    void showTimeDialog(Item item);
    void showUnitermingDialog(Item item);
    void showInputDialog(Item item);
    /**
     * Unlike the other show hooks, this one receives a list of items instead of a single item.
     */
    void showTiedItemListDialog(List<Item> itemList);
    void showMultipleChoiceDialog(Item item);
}
