/*
 * Presents a parameter's option ranges as a single-choice list and hands the chosen OptionRange,
 * or a cancel, to an optional listener. onCreate binds the parameter and calls initView, which
 * builds the adapter, caps the list height for long lists, preselects the current value and then
 * attaches the buttons. The adapter's selectPosition is the shared state: item taps and
 * setDefaultValue write it, and the confirm click reads it to index optionRanges.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.OnRecyclerViewItemClickListener
import com.draradex.solar.baselib.view.adapter.SingleOptionAdapter

class SingleChoiceDialog constructor(
    private val activity: Activity,
    private val parameter: Parameter,
    private val listener: SingleChoiceDialogListener?
) : Dialog(
    activity, R.style.local_control_dialog
) {
    /**
     * Both buttons dismiss the dialog first and then call the listener. Any view other than cancel
     * counts as confirm.
     */
    private val mOnClickListener = View.OnClickListener {
        dismiss()
        if (it.id == R.id.tv_cancel) {
            listener?.onCancel()

        } else {
            // The adapter was built from this same optionRanges list, so selectPosition indexes
            // both in the same way.
            listener?.onConfirm(parameter.optionRanges[mOptionAdapter.selectPosition])
        }
    }

    private lateinit var mBinding: LocalControlWidgetDialogOptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogOptionBinding.inflate(layoutInflater).let {
            it.parameter = parameter
            setContentView(it.root)
            it
        }
        initView()

    }

    private lateinit var mOptionAdapter: SingleOptionAdapter
    private fun initView() {
        mOptionAdapter = SingleOptionAdapter(parameter.optionRanges, object :OnRecyclerViewItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                mOptionAdapter.selectPosition = position
            }

        })
        mBinding.listOptions.layoutManager= LinearLayoutManager(context)
        mBinding.listOptions.adapter = mOptionAdapter
        // With more than ten options, the list gets a fixed height of two thirds of the display.
        // The division by 3 runs first on integers, so a 1000 px display gives 1000 / 3 = 333,
        // times 2 = 666 px.
        if (parameter.optionRanges.size >10) {
            val layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                getDisplayHeight() / 3 * 2
            )
            mBinding.listOptions.layoutParams = layoutParams
        }
        // This call must run after the adapter is created, because it writes selectPosition.
        setDefaultValue()
        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        //设置返回不可用
        setCancelable(false)
        //点击屏幕不可用
        setCanceledOnTouchOutside(false)
    }

    /**
     * Preselects the option whose text plus the parameter's unit equals the first stored value, so
     * text "50" with unit "%" matches "50%". If no option matches, index 0 is selected; if there
     * are no values, selectPosition is left untouched.
     */
    private fun setDefaultValue() {
        if (parameter.values.isEmpty()){
            return
        }
        val valueStr = parameter.values[0]
        var position = 0
        for (index in parameter.optionRanges.indices) {
            if (parameter.optionRanges[index].value.txt + parameter.unit == valueStr) {
                position = index
                break
            }
        }
        mOptionAdapter.selectPosition = position
    }

    private fun getDisplayHeight(): Int {
        val dm = DisplayMetrics()
        val windowManager: WindowManager =
            activity.windowManager
        val display: Display = windowManager.defaultDisplay
        display.getMetrics(dm)
        return dm.heightPixels
    }

    override fun show() {
        super.show()

        val window = window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(150, 0, 150, 0)
        window?.attributes = params
    }

    interface SingleChoiceDialogListener {
        fun onCancel()
        fun onConfirm(selectOption: OptionRange)
    }

}
