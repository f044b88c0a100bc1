/*
 * Shows a multi-select list of an ExtensionItem's options, preselects those matching its view
 * values, and on confirm returns the selected ExtensionItemOption objects to the
 * MultipleChoiceDialogListener. initView builds the adapter, caps the list height for long lists,
 * applies the defaults and wires the buttons. The back key and outside touches can't dismiss it.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDialogOptionBinding
import com.draradex.regerabusinesskit.view.adapter.OptionAdapter
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption

class MultipleChoiceDialog(
    private val activity: Activity,
    private val item: ExtensionItem,
    private val dialogListener: MultipleChoiceDialogListener
) : Dialog(activity, R.style.regerakit_dialog_style) {

    private lateinit var mOptionAdapter: OptionAdapter
    private lateinit var mBinding: RegerakitWidgetDialogOptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RegerakitWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.item = item
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        // setDefaultValue writes selectedPositions on this adapter, so the adapter must be built
        // before that call.
        mOptionAdapter = OptionAdapter(false)
        mOptionAdapter.setDataList(item.options)
        mBinding.lvOptionList.layoutManager = LinearLayoutManager(context)
        mBinding.lvOptionList.adapter = mOptionAdapter
        // With more than 10 options, the list is fixed at two thirds of the screen height,
        // dividing first: 1920 px gives 1920/3*2 = 1280 px. Shorter lists keep the layout's own
        // height.
        if (item.options.size > 10) {
            mBinding.lvOptionList.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                displayHeight / 3 * 2
            )
        }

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

        // Collects, in ascending order, each option position whose value.txt equals any view
        // value. The break adds each position once even when several view values match it, and
        // view values that match no option are ignored.
        val index = arrayListOf<Int>()
        for (position in 0 until item.options.size) {
            for (defaultValue in item.viewValues) {
                if (item.options[position].value.txt == defaultValue) {
                    index.add(position)
                    break
                }
            }
        }

        mOptionAdapter.selectedPositions = index
    }

    private val mOnClickListener =
        View.OnClickListener { v ->
            dismiss()
            if (v.id == R.id.tv_cancel) {
                dialogListener.onCancel()
            } else {
                // Options are gathered in the order of selectedPositions, each looked up in
                // item.options by index.
                val selectOptions: ArrayList<ExtensionItemOption> = ArrayList()
                mOptionAdapter.selectedPositions.forEach { position ->
                    selectOptions.add(item.options[position])
                }
                dialogListener.onConfirm(selectOptions)
            }
        }

    private val displayHeight: Int
        get() {
            // Reads the pixel height of the activity's default display on every access.
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            return dm.heightPixels
        }

    override fun show() {
        // The attributes are set after super.show(): full width less 90 px of padding per side,
        // with the height wrapping the content.
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(90, 0, 90, 0)
        window?.attributes = params
    }

    interface MultipleChoiceDialogListener {
        fun onCancel()
        fun onConfirm(selectOptions: ArrayList<ExtensionItemOption>)
    }
}
