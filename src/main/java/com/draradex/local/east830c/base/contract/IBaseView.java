package com.draradex.local.east830c.base.contract;

/**
 * View side of a contract. T is the type of data that setData delivers.
 */
public interface IBaseView<T> {
    /**
     * 显示View加载中效果<br>
     */
    void showLoading();

    /**
     * 隐藏View加载中效果<br>
     */
    void hideLoading();

    /**
     * 设置数据<br>
     *
     * @param data 数据
     */
    void setData(T data);

    /**
     * 显示错误信息，如网络问题、参数问题、权限问题等<br>
     *
     * @param message 错误信息
     */
    void showError(String message);
}
