/*
 * Shows an item's register value as seven day-of-week toggles that the user can flip, and reports
 * the result as a bit string. onCreate finds the views, wires the listeners, and then fills the
 * adapter from mItem.registerValues, so the adapter exists before any data is set. Tapping a row
 * toggles that OptionRange's key in the adapter's list. Confirm turns the keys back into a string
 * for the registered callback. show() sizes the window and the list after the dialog is created.
 */
package com.draradex.localmode.daqin_b50d.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.constant.WeekWorkState
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import com.draradex.localmode.daqin_b50d.util.HexConversionUtils
import com.draradex.localmode.daqin_b50d.view.adapter.WeeksChoiceAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter

/**
 * A null context fails at construction because of the non-null assertion.
 */
class BatteryWeeksDialog(
    context: Context?,
    private val mItem: Item
) : Dialog(context!!, R.style.Local_QAQIN_Dialog) {

    private var mTVItemTitle: TextView? = null
    private var lvOptions: RecyclerView? = null
    private var mTVConfirm: TextView? = null
    private var mTVCancel: TextView? = null

    private var mAdapter: WeeksChoiceAdapter? = null

    /**
     * Receives the eight-character day string on confirm. Nothing is sent if no listener is set.
     */
    private var mBatterWeekListener: ((value: String) -> Unit)? = null

    fun setOnConfirmClickListener(listener: ((value: String) -> Unit)?) {
        this.mBatterWeekListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.local_daqin_widget_weeks_dialog)
        initWidget()
        initListener()
        initData()
    }

    private fun initWidget() {
        mTVItemTitle = findViewById(R.id.tvItemTitle)
        lvOptions = findViewById(R.id.lvOptions)
        lvOptions?.layoutManager = LinearLayoutManager(context)
        mAdapter = WeeksChoiceAdapter()
        lvOptions?.adapter = mAdapter
        mTVConfirm = findViewById(R.id.tvConfirm)
        mTVCancel = findViewById(R.id.tvCancel)
    }

    private fun initListener() {
        mAdapter?.setItemClickListener(mItemClickListener)
        mTVConfirm?.setOnClickListener(mClickListener)
        mTVCancel?.setOnClickListener(mClickListener)
    }

    private val mItemClickListener = object : AbsBaseAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val options = mAdapter?.getDatas() ?: emptyList()
            // A null row counts as key 0, but the safe-call assignment below then skips it. Any
            // non-zero key becomes 0, and 0 becomes 1.
            val key = options[position]?.key ?: 0
            options[position]?.key = if (key == 0) 1 else 0

            mAdapter?.setDatas(options)
        }
    }

    private fun initData() {
        mTVItemTitle!!.text = mItem.getItemTitle()
        val values = HexConversionUtils.hexToBinary_8(mItem.registerValues, false)
        val options: MutableList<OptionRange> = mutableListOf()
        // Rows 0 to 6 match WeekWorkState.weeks[0..6] and bits 0 to 6 of the decoded value, so
        // weeks needs at least seven entries.
        for (index in 0 until 7) {
            val status = if (HexConversionUtils.getBitValue(values, index)) 1 else 0
            options.add(OptionRange().apply {
                key = status
                value_zh = WeekWorkState.weeks[index].nameZh
                value_en = WeekWorkState.weeks[index].nameEn
            })
        }

        mAdapter?.setDatas(options)
    }

    private val mClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tvConfirm -> {
                if (mBatterWeekListener != null) {
                    val options = mAdapter?.getDatas() ?: emptyList()
                    // Reversing puts row 6 first. For example, keys 1,0,0,0,0,0,1 for rows 0 to 6
                    // give "1000001", which is sent as "01000001".
                    val reversedOptions = options.reversed()

                    // Day bits in reverse order, prefixed with a leading "0"
                    mBatterWeekListener?.invoke("0${reversedOptions.map { it.key }.joinToString("") }")
                }
            }

            R.id.tvCancel -> {
                dismiss()
            }
        }
    }

    fun setDefault(selectIndex: Int) {
        mAdapter?.setSelect(selectIndex)
        mAdapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        val window = window!!
        val lp = window.attributes
        val dm = context.resources.displayMetrics
        // Dividing before multiplying drops the remainder. For example, a width of 1080 gives 270
        // * 3 = 810.
        lp.width = dm.widthPixels / 4 * 3
        window.attributes = lp
        // Dialog.show() runs onCreate on first display, so by this point mAdapter has been set in
        // initWidget.
        setListHeight(mAdapter!!.getDatas(), dm.heightPixels)
    }

    private fun setListHeight(options: List<OptionRange?>?, heightPixels: Int) {
        val params = lvOptions!!.layoutParams
        // Only lists longer than ten rows are capped at two thirds of the screen height. The seven
        // day rows and a null list use WRAP_CONTENT.
        if (options != null && options.size > 10) {
            params.height = heightPixels / 3 * 2
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        lvOptions?.layoutParams = params
    }

}
