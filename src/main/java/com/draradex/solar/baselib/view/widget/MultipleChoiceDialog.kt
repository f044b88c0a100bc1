/*
 * Dialog that lets the user pick any number of a Parameter's option ranges from a list. The dialog
 * owns the toggle logic: its item listener adds or removes the tapped position in the adapter's
 * selectPositions and rebinds that row. The confirm button maps the stored positions back to
 * OptionRange objects for MultipleChoiceDialogListener. mOptionAdapter must be built in initView
 * before any row or button is tapped, because both handlers read it.
 */
package com.draradex.solar.baselib.view.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.databinding.LocalControlWidgetDialogOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.adapter.MultipleOptionAdapter
import com.draradex.solar.baselib.view.adapter.OnRecyclerViewItemClickListener

class MultipleChoiceDialog(
    private val activity: Activity,
    private val parameter: Parameter,
    private val listener: MultipleChoiceDialogListener?
) :
    Dialog(activity, R.style.local_control_dialog) {

    private lateinit var mBinding: LocalControlWidgetDialogOptionBinding
    private lateinit var mOptionAdapter: MultipleOptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlWidgetDialogOptionBinding.inflate(layoutInflater)
        mBinding.setParameter(parameter)
        setContentView(mBinding.root)

        initView()
    }

    private fun initView() {
        mOptionAdapter =
            MultipleOptionAdapter(parameter.optionRanges, object : OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Toggle: a position already in the list is removed, otherwise it is appended, so
                // selectPositions holds each position at most once.
                var isSelect = false
                for (selectIndex in mOptionAdapter.selectPositions) {
                    if (selectIndex == position) {
                        isSelect = true
                        break
                    }
                }
                if (isSelect) {
                    // On an ArrayList<Int> this remove takes the element, so it deletes the value
                    // equal to position rather than the entry at that index.
                    mOptionAdapter.selectPositions.remove(position)
                } else {
                    mOptionAdapter.selectPositions.add(position)
                }
                // Only the tapped row is rebound, which is enough because no other row's state
                // changed.
                mOptionAdapter.notifyItemChanged(position)
            }
        })

        mBinding.listOptions.layoutManager = LinearLayoutManager(context)
        mBinding.listOptions.adapter = mOptionAdapter

        // Lists longer than ten options are capped at two thirds of the display height, dividing
        // first in integers; for a 1920 px display that is 1920 / 3 * 2 = 1280 px.
        if (parameter.optionRanges.size > 10) {
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                getDisplayHeight() / 3 * 2
            )
            mBinding.listOptions.layoutParams = params
        }

        mBinding.tvCancel.setOnClickListener(mOnClickListener)
        mBinding.tvConfirm.setOnClickListener(mOnClickListener)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }

    private fun getDisplayHeight(): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * 1. 取消写
     * 2. 确定写
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener {
        // Both buttons dismiss the dialog before the listener runs.
        dismiss()
        if (it.id == R.id.tv_cancel) {
            listener?.onCancel()
        } else {
            val selectOptions = ArrayList<OptionRange>()
            // Options are returned in tap order, not list order; with nothing selected the
            // listener gets an empty list.
            for (selectIndex in mOptionAdapter.selectPositions) {
                selectOptions.add(parameter.optionRanges[selectIndex])
            }
            listener?.onConfirm(selectOptions)
        }
    }

    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(150, 0, 150, 0)
        window?.attributes = params
    }

    interface MultipleChoiceDialogListener {
        /**
         * 返回写的内容
         * @param selectOptions 已选options的内容
         */
        fun onConfirm(selectOptions: ArrayList<OptionRange>)

        /**
         * 取消写
         */
        fun onCancel()
    }
}
