/*
 * Shows a dialog where the user types a number for one ExtensionItem, checks it against the item's
 * ranges and hands the raw text to an InputDialogListener. onCreate inflates the binding, then
 * initView limits the accepted characters, prints the allowed ranges and prefills the field before
 * wiring the buttons. A confirm tap validates in order: empty text first, then parsing and the
 * range check. Any failure only shows a warning and keeps the dialog open. Back presses and
 * outside touches are disabled, so they leave the dialog open.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputNumBinding
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.entity.item.ExtensionItem

class InputNumDialog(
    activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: InputDialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBinding: RegerakitWidgetDialogInputNumBinding

    /**
     * Any click that is not the cancel view is treated as confirm, and dismiss runs before the
     * listener callback in both paths.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (v.id == R.id.tv_cancel) {
            dismiss()
            dialogListener.onCancel()
        } else {
            try {
                val inputValue = mBinding.etValue.text.toString()
                if (inputValue.isEmpty()) {
                    setWarning(R.string.regerakit_input_num_warning0)
                } else if (isOutOfRange(inputValue)) {
                    setWarning(R.string.regerakit_input_num_warning2)
                } else {
                    dismiss()
                    dialogListener.onConfirm(inputValue)
                }
            } catch (e: NumberFormatException) {
                setWarning(R.string.regerakit_input_num_warning1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogInputNumBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        setAccepted()
        setInputRanges()
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setDefaultValue() {
        if (item.viewValues.isEmpty()) {
            return
        }
        var inputValue = item.viewValues[0]
        if (inputValue.contains("--")) {
            return
        }
        if (item.unit.isNotEmpty()) {
            // Strips the unit text, so "12.5kg" with unit "kg" is prefilled as "12.5".
            inputValue = inputValue.replace(item.unit, "")
        }
        mBinding.etValue.setText(inputValue)
    }

    private fun setAccepted() {
        var accepted = ""
        if (item.parserRuleType != ParserRuleType.ASCII) {
            accepted = "0123456789"
            if (item.decimalPlace > 0) {
                accepted += "\\."
            }
            //有负号
            item.inputRanges.firstOrNull { it.min < 0 || it.max < 0 }?.also {
                accepted += "-"
            }
        }
        mBinding.etValue.keyListener = DigitsKeyListener.getInstance(accepted)
    }

    private fun setInputRanges() {
        val sb = StringBuilder()
        for (range in item.inputRanges) {
            // Each bound is printed with decimalPlace digits and the trailing separator is cut
            // below, so two ranges with decimalPlace 1 show as [0.0,10.0]u[20.0,30.0].
            val min = String.format("%." + item.decimalPlace + "f", range.min)
            val max = String.format("%." + item.decimalPlace + "f", range.max)
            sb.append("[$min,$max]")
            sb.append("u")
        }
        mBinding.tvRangeValue.text = if (sb.isNotEmpty()) {
            sb.substring(0, sb.length - 1)
        } else {
            ""
        }
    }

    private fun setWarning(resId: Int) {
        mBinding.showWarning = true
        mBinding.tvWarning.text = context.getString(resId)
    }

    private fun isOutOfRange(inputValue: String): Boolean {
        val data = inputValue.toDouble()
        // Ranges are inclusive and a match with any one of them accepts the value; with no ranges
        // the loop is skipped and every value counts as out of range.
        for (range in item.inputRanges) {
            if (data >= range.min && data <= range.max) {
                return false
            }
        }
        return true
    }

    interface InputDialogListener {
        fun onConfirm(inputValue: String)
        fun onCancel()
    }

    override fun show() {
        super.show()
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }
}
