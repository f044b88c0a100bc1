package com.draradex.localmode.daqin_b50d.contract

import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item

/**
 * Model callbacks carry loaded data upward and view callbacks carry it on to the screen; the
 * "Over" variants deliver results after a timeout.
 */
interface IBaseContract {
    /**
     * Model回调消息
     */
    interface IModelCallback {

        /**
         * 显示分类
         *
         * @param categories 分类信息
         */
        fun getCategories(categories: List<Category>)

        /**
         * 显示条目
         *
         * @param items 条目信息
         */
        fun getItems(items: List<Item>)

        /**
         * 超时后显示条目
         *
         * @param items 条目信息
         */
        fun getOverItems(items: List<Item>)

        /**
         * 超时后显示分类
         *
         * @param categories 分类信息
         */
        fun getOverCategories(categories: List<Category>)

        /**
         * 获取条目信息
         *
         * @param item 条目
         */
        fun getItemValue(item: Item)

        /**
         * 所有请求结束
         *
         */
        fun allComplete()
    }

    /**
     * ViewModel消息请求
     *
     */
    interface IViewCallback {

        /**
         * 出错信息
         *
         * @param msg 出错信息
         */
        fun error(msg: String)

        /**
         * 分类是否在加载设置
         *
         * @param show true，加载；否则false
         */
        fun onCategoryListLoading(show: Boolean)

        /**
         * 条目是否在加载设置
         *
         * @param show true，加载；否则false
         */
        fun onItemListLoading(show: Boolean)


        /**
         * 分类信息
         *
         * @param categories 分类信息
         */
        fun setCategoryList(categories: List<Category>)

        /**
         * 条目信息
         *
         * @param items 条目信息
         */
        fun setItemList(items: List<Item>)

        /**
         * 超时后条目信息
         *
         * @param items 条目信息
         */
        fun setOverItemList(items: List<Item>)

        /**
         * 超时后分类信息
         *
         * @param categories 分类信息
         */
        fun setOverCategoryList(categories: List<Category>)

        /**
         * 刷新选项信息
         *
         * @param item 条目
         */
        fun refreshItem(item: Item)

        /**
         * 设置刷新按钮是否可用
         *
         * @param enable true，可用；否则false
         */
        fun onRefreshEnable(enable: Boolean)
    }
}
