package com.draradex.localmode.daqin_b50d.contract

import com.draradex.localmode.daqin_b50d.entity.Item

/**
 * Adds write results to the base contracts; a view gets a dialog or picker callback per
 * interaction kind and a loading flag per item being written.
 */
interface IParamsContract {
    /**
     * Model回调消息
     */
    interface IModelCallback : IBaseContract.IModelCallback {

        /**
         * 写成功
         *
         */
        fun writeSuccess()

        /**
         * 写失败
         *
         * @param msg 错误消息
         */
        fun writeFailed(msg:String)
    }

    /**
     * ViewModel消息请求
     *
     */
    interface IViewCallback : IBaseContract.IViewCallback {
        /**
         * 设置写是否在加载
         *
         * @param show true，正在加载；否则false
         * @param item 条目
         */
        fun onWriteLoading(show: Boolean, item: Item?)

        /**
         * 输入和选择对话框
         *
         * @param show true，显示；否则false
         * @param item 条目
         */
        fun onInputDialog(show: Boolean, item: Item)

        /**
         * 单选
         *
         * @param show true，显示；否则false
         * @param item 条目
         */
        fun onSingleChoiceDialog(show: Boolean, item: Item)

        /**
         * 时间选择
         *
         * @param show true，显示；否则false
         * @param item 条目
         */
        fun onTimePicker(show: Boolean, item: Item)

        /**
         * 电池工作模式周配置
         *
         * @param show true，显示；否则false
         * @param item 条目
         */
        fun onBatteryWeekPicker(show: Boolean, item: Item)

        /**
         * 写命令成功
         *
         */
        fun onWriteSuccess()

        /**
         * 写命令失败
         *
         * @param msg 错误消息
         */
        fun onWriteFailed(msg: String)

    }
}
