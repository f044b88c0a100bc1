/*
 * Shows the options of an ExtensionItem as a single-select list and returns the chosen
 * ExtensionItemOption through SingleChoiceDialogListener. onCreate inflates the binding, then
 * initView builds the OptionAdapter, caps the list height for long lists and preselects the item's
 * current value before wiring the buttons. The selection lives in the adapter's selectedPosition,
 * which confirm reads at click time.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBinding
import com.draradex.regerabusinesskit.view.adapter.OptionAdapter
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption

/**
 * 单选弹窗
 */
class SingleChoiceDialog(
    private val activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: SingleChoiceDialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mBinding: RegerakitWidgetDialogOptionBinding
    private lateinit var mOptionAdapter: OptionAdapter

    private val mOnClickListener = View.OnClickListener {
        // Both buttons close the dialog first. Any id other than tv_cancel counts as confirm.
        dismiss()
        if (it.id == R.id.tv_cancel) {
            dialogListener.onCancel()
        } else {
            dialogListener.onConfirm(item.options[mOptionAdapter.selectedPosition])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mOptionAdapter = OptionAdapter(true)
        mOptionAdapter.dataList = item.options
        mBinding.lvOptionList.layoutManager = LinearLayoutManager(context)
        mBinding.lvOptionList.adapter = mOptionAdapter
        // With more than ten options, the list height is fixed at two thirds of the display.
        // Division happens first, so a 1920 px display gives 1920 / 3 * 2 = 1280 px. Ten or fewer
        // options keep the layout's own height.
        if (item.options.size > 10) {
            mBinding.lvOptionList.layoutParams =
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    getDisplayHeight() / 3 * 2
                )
        }
        // Must follow the adapter's creation because it writes selectedPosition.
        setDefaultValue()

        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setDefaultValue() {
        // With no current value, the adapter keeps its own default selection.
        if (item.viewValues.isEmpty()) return

        val defaultValue = item.viewValues[0]

        // Only the first view value is matched against each option's text. If nothing matches,
        // index 0 is selected.
        var position = 0
        for (i in 0 until item.options.size) {
            if (item.options[i].value.txt == defaultValue) {
                position = i
                break
            }
        }
        mOptionAdapter.selectedPosition = position
    }

    private fun getDisplayHeight(): Int {
        val dm = DisplayMetrics()
        // Reads the metrics through the activity's window manager, so the result is in pixels.
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Uses the same sizing as the other dialogs: full width less 90 px on each side, height
        // wrapping content, applied after super.show().
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = attributes
    }

    interface SingleChoiceDialogListener {
        fun onCancel()
        fun onConfirm(selectOption: ExtensionItemOption)
    }
}
