package com.draradex.solar.baselib.view.widget

/**
 * Result of a write dialog, with the value to write delivered as a hex string.
 */
interface OnItemWriteDialogListener {
    /**
     * 返回写的内容
     * @param hex 写的内容
     */
    fun onConfirm(hex: String)

    /**
     * 取消写
     */
    fun onCancel()
}
