/*
 * Shows a modal text-entry dialog for an ExtensionItem, prefilled from its first view value, and
 * reports either the typed string or a cancel to the InputDialogListener. onCreate inflates and
 * binds the layout, then initView restricts the keys, fills the default value and wires both
 * buttons. The back key and outside touches can't dismiss it.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogInputTxtBinding
import com.draradex.regerakit.entity.item.ExtensionItem

class InputTxtDialog(activity: Activity,
                     private val item: ExtensionItem,
                     private val dialogListener: InputDialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var
            mBinding: RegerakitWidgetDialogInputTxtBinding

     /**
      * Only these characters can be typed into the value field. setAccepted reads this during
      * onCreate, so a change must be made before the dialog is first shown.
      */
     var accepted = " !\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogInputTxtBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        setAccepted()
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setDefaultValue() {
        // Only the first view value is used, and with none the field starts empty.
        if (item.viewValues.isEmpty()) {
            return
        }

        var str = item.viewValues[0]

        // A value containing "--" is not prefilled, so the field stays empty.
        if (str.contains("--")) {
            return
        }

        // Every occurrence of the unit is stripped, e.g. "12kg" with unit "kg" becomes "12".
        if (item.unit.isNotEmpty()) {
            str = str.replace(item.unit, "")
        }
        mBinding.etValue
            .setText(str)
    }

    private fun setAccepted() {
            mBinding.etValue.keyListener = DigitsKeyListener.getInstance(accepted)

    }

    /**
     * Any clicked view other than tv_cancel is handled as confirm.
     */
    private val mOnClickListener =
        View.OnClickListener { v ->
            if (v.id == R.id.tv_cancel) {
                dismiss()
                dialogListener.onCancel()
            } else {

                try {
                    val inputValue: String =
                        mBinding.etValue.text.toString()
                    // Empty input keeps the dialog open with a warning. Otherwise the dialog is
                    // dismissed and the raw, untrimmed text is passed on.
                    if (inputValue.isEmpty()) {
                        setWarning(R.string.regerakit_input_num_warning0)
                    } else {
                        dismiss()
                        dialogListener.onConfirm(inputValue)
                    }
                } catch (e: NumberFormatException) {
                    setWarning(R.string.regerakit_input_num_warning1)
                }
            }
        }

    private fun setWarning(@StringRes resId: Int) {
        // Nothing in this class sets showWarning back to false, so the warning stays visible until
        // the dialog closes.
        mBinding.showWarning = true
        mBinding.tvWarning.text = context.getString(resId)
    }

    private fun isOutOfRange(inputValue: String): Boolean {
        val value = inputValue.toDouble()
        for (inputRange in item.inputRanges) {
            if (inputRange.min <= value && value <= inputRange.max) {
                return false
            }
        }
        return true
    }

    override fun show() {
        // The window attributes are applied after super.show(), making the dialog full width less
        // 90 pixels of padding per side, with its height wrapping the content.
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }

    interface InputDialogListener {
        fun onCancel()
        fun onConfirm(inputValue: String)
    }
}
