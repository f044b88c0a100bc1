/*
 * Dialog that asks for a value to write for one Parameter, prefilled with its first stored value.
 * On creation it limits the typed characters by the parameter's parser rule, fills the field and
 * wires the two buttons. For non-ASCII rules, confirm checks the text against the parameter's
 * range. The text is reported through InputDialogListener only when that check passes; otherwise a
 * toast is shown and the dialog stays open.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogInputBinding
import com.draradex.solar.baselib.entity.item.Parameter

class InputDialog(
    context: Context,
    private val parameter: Parameter,
    private val listener: InputDialogListener?
) : Dialog(
    context, R.style.local_control_dialog
) {

    private lateinit var mBinding: LocalControlWidgetDialogInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogInputBinding.inflate(layoutInflater)
        mBinding.setParameter(parameter)
        setContentView(mBinding.root)

        initView()
    }

    private fun initView() {
        initETValue()
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        // Back presses and outside taps are blocked, so the dialog closes only through the cancel
        // or confirm button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }

    /**
     * 初始化输入框，设置默认值
     */
    private fun setDefaultValue() {
        // With no stored value the field is left empty.
        if (parameter.values.isEmpty()) {
            return
        }

        var defaultValue: String = parameter.values[0]

        if (parameter.unit.isNotEmpty()) {
            // Strips the unit text so the field holds the bare number, for example "230V" with
            // unit "V" becomes "230".
            defaultValue = defaultValue.replace(parameter.unit, "")
        }

        mBinding.etValue.setText(defaultValue)
    }

    /**
     * 设置输入框控件可输入的字符
     */
    private fun initETValue() {
        var keyListener: String
        if (parameter.parserRule == ParserRule.ASCII) {
            // ASCII text takes any character, so no digit filter is set.
            return
        } else {
            // Non-ASCII rules accept digits only, widened by a decimal point when decimal places
            // are allowed and by a minus sign for the signed rules. For example, S16 with one
            // decimal place allows digits, the point and a minus.
            keyListener = "0123456789"
            if (parameter.decimalPlace > 0) {
                keyListener += "\\."
            }

            when (parameter.parserRule) {
                ParserRule.S8, ParserRule.S16, ParserRule.S32 -> {
                    keyListener += "-"
                }
                else -> {
                }
            }

        }
        mBinding.etValue.keyListener = DigitsKeyListener.getInstance(keyListener)
    }

    /**
     * 1. 取消写
     * 2. 确定写
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener {
        if (it.id == R.id.tv_cancel) {
            dismiss()
            listener?.onCancel()
        } else {
            // ASCII text is confirmed as typed, without a range check.
            if (parameter.parserRule != ParserRule.ASCII) {
                try {
                    val value = mBinding.etValue.text.toString()
                    // An out-of-range value keeps the dialog open with one message; a
                    // NumberFormatException raised in this block shows another.
                    if (parameter.isOutOfInputRange(value)) {
                        showToast(R.string.local_control_input_error1)
                    } else {
                        dismiss()
                        listener?.onConfirm(value)
                    }
                } catch (e: NumberFormatException) {
                    showToast(R.string.local_control_input_error0)
                }
            } else {
                dismiss()
                listener?.onConfirm(mBinding.etValue.text.toString())
            }
        }
    }

    private fun showToast(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Applied after super.show(). The window spans the screen width minus 150 px of decor
        // padding on each side and wraps its content height.
        window?.decorView?.setPadding(150, 0, 150, 0)
        window?.attributes = params
    }

    interface InputDialogListener {
        /**
         * 返回写的内容
         * @param inputValue 写的内容
         */
        fun onConfirm(inputValue: String)

        /**
         * 取消写
         */
        fun onCancel()
    }

}
