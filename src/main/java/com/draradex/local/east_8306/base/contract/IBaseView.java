/*
 * View contract for loading state, error messages and delivered data of type T.
 */
package com.draradex.local.east_8306.base.contract;

public interface IBaseView<T> {

    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    void setData(T data);

}
