/*
 * Shows the parameter items of one category in a pull-to-refresh list and lets the user edit them
 * through dialogs. The fragment reads the category from its arguments, creates the presenter and
 * attaches a view callback. On resume or pull-to-refresh it asks the presenter for the items; when
 * the list arrives it asks for their current values, which come back one item at a time through
 * refreshItem. Tapping a row hands the item to the presenter's showDialog, and the callback
 * methods open an input, single-choice, time or battery-week dialog that turns the user's choice
 * into hex for setValue. After a successful write, a delayed message reloads the list.
 */
package com.draradex.localmode.daqin_b50d.view.params

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.contract.IParamsContract
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentItemListBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import com.draradex.localmode.daqin_b50d.presenter.ParamsPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.ItemAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmode.daqin_b50d.widget.BatteryWeeksDialog
import com.draradex.localmode.daqin_b50d.widget.InputDialog
import com.draradex.localmode.daqin_b50d.widget.SingleChoiceDialog
import com.draradex.localmodelibrary.view.widget.CustomToast
import com.draradex.localmodelibraryble.util.HexConversionUtil
import java.util.Calendar

class ParamsItemListFragment : AbsBaseFragment<LocalDaqinFragmentItemListBinding>() {

    companion object {
        /**
         * The arguments bundle must hold a serializable Category under this key.
         */
        const val ARGUMENT_KEY: String = "catalog"
    }

    /**
     * Both refresh methods dereference this with !!, so a missing argument throws on the first
     * onResume.
     */
    private var mCatalog: Category? = null
    private var mItemAdapter: ItemAdapter? = null
    private var mPresenter: ParamsPresenter? = null
    /**
     * Each dialog field keeps only the latest instance, so the hide branch of its callback can
     * dismiss it; the show branch always builds a new one.
     */
    private var mInputDialog: InputDialog? = null
    private var mSingleChoiceDialog: SingleChoiceDialog? = null
    private var mTimePickerView: TimePickerView? = null
    private var mBatteryWeekDialog: BatteryWeeksDialog? = null

    override fun bindingView(inflater: LayoutInflater, container: ViewGroup?): LocalDaqinFragmentItemListBinding {
        return LocalDaqinFragmentItemListBinding.inflate(inflater, container, false)
    }

    override fun initArgumentData() {
        super.initArgumentData()
        arguments?.let {
            // The cast is to a nullable type, so a missing key leaves mCatalog null instead of
            // failing here.
            mCatalog = it.getSerializable(ARGUMENT_KEY) as Category?
        }
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.lyRefresh.setColorSchemeColors(resources.getColor(R.color.local_daqin_theme))
        bindingView.lvItemList.layoutManager = LinearLayoutManager(context)
        // The adapter must exist before initListener runs, otherwise mItemAdapter?. skips
        // registering the click listener without any error.
        mItemAdapter = ItemAdapter()
        bindingView.lvItemList.adapter = mItemAdapter
    }

    override fun initListener() {
        super.initListener()
        bindingView.lyRefresh.setOnRefreshListener(mOnRefreshListener)
        mItemAdapter?.setItemClickListener(mItemClickListener)
    }

    override fun initPresenter() {
        super.initPresenter()
        // The fragment must be attached here, since context!! throws otherwise.
        mPresenter = ParamsPresenter(context!!)
        mPresenter?.attachView(mViewCallback)
    }

    override fun onResume() {
        super.onResume()
        // The items are reloaded on every resume, so coming back to this screen shows freshly read
        // values.
        bindingView.root.requestLayout()
        refreshItems()
    }

    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The swipe spinner is cleared at once instead of waiting for data, because the
        // list-loading callbacks below do nothing.
        bindingView.lyRefresh.isRefreshing = false
        refreshItems()
    }

    private fun refreshItems() {
        mPresenter?.refreshItems(mCatalog!!)
    }

    private fun refreshItemValue() {
        // The adapter's current rows are passed so the presenter can fetch values for exactly
        // those items; results return through refreshItem.
        mPresenter?.refreshItemValue(mCatalog!!, mItemAdapter!!.datas)
    }

    /**
     * The position indexes the adapter data directly, and the cast assumes every row is an Item.
     */
    private val mItemClickListener: AbsBaseAdapter.OnItemClickListener = AbsBaseAdapter.OnItemClickListener { view, position ->
        mPresenter?.showDialog(mItemAdapter!!.datas[position] as Item)
    }

    /**
     * Only the item list, per-item refresh, dialog, refresh-enable, write-loading and result
     * callbacks act; the category and loading callbacks are left empty.
     */
    private val mViewCallback: IParamsContract.IViewCallback = object : IParamsContract.IViewCallback {
        override fun onCategoryListLoading(show: Boolean) {
        }

        override fun onItemListLoading(show: Boolean) {
        }

        override fun setCategoryList(categories: List<Category>) {
        }

        override fun setOverCategoryList(categories: List<Category>) {
        }

        override fun setOverItemList(items: List<Item>) {
        }

        override fun setItemList(items: List<Item>) {
            //设置参数列表
            mItemAdapter?.datas = items
            //刷新参数值
            refreshItemValue()
        }

        // item.index is used as the adapter position, so it has to match the item's place in the
        // list given to setItemList; the item is passed as the change payload.
        override fun refreshItem(item: Item) {
            //刷新单个item
            mItemAdapter?.notifyItemChanged(item.index, item)
        }

        override fun onInputDialog(show: Boolean, item: Item) {
            if (show) {
                mInputDialog = InputDialog(context!!, item)
                mInputDialog?.setOnConfirmClickListener { view ->
                    val value = mInputDialog!!.inputValue
                    val hexValue = item.getHexFromInputValue(value)
                    mPresenter?.setValue(item, hexValue)
                }
                mInputDialog?.show()
            } else {
                mInputDialog?.dismiss()
            }
        }

        override fun onSingleChoiceDialog(show: Boolean, item: Item) {
            if (show) {
                mSingleChoiceDialog = SingleChoiceDialog(context!!, item)
                mSingleChoiceDialog?.setSingleChoiceListener { optionRange: OptionRange ->
                    val hexValue = item.getHexFromSingleChoiceValue(optionRange)
                    mPresenter?.setValue(item, hexValue)
                }
                mSingleChoiceDialog?.show()
                // The item's current option index is preselected once the dialog is showing.
                mSingleChoiceDialog?.setDefault(item.singleChoiceKeyIndex)
            } else {
                mSingleChoiceDialog?.dismiss()
            }
        }

        override fun onTimePicker(show: Boolean, item: Item) {
            if (show) {
                // The picked date and its hex conversion are both forced non-null, so a null from
                // either throws inside the picker callback.
                val builder = TimePickerView.Builder(context) { date, v ->
                    mPresenter?.setValue(item, item.getHexFromTimeValue(date!!)!!)
                }
                builder.setType(item.getTimePickerViewType())
                // The labels go to the wheels in order: a dash after the year and a colon after
                // the hour, with the other wheels unlabeled.
                builder.setLabel("-", "", "", ":", "", "")
                builder.isCenterLabel(true)
                        .setDividerColor(resources.getColor(R.color.local_daqin_bg_divider))
                        .setTextColorCenter(resources.getColor(R.color.local_daqin_theme))
                        .setTextColorOut(resources.getColor(R.color.local_daqin_text_default))
                        .setContentSize(14)//滚轮文字大小
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4f)
                        .setCancelText(getString(R.string.local_daqin_cancel))
                        .setCancelColor(resources.getColor(R.color.local_daqin_text_default))
                        .setSubmitText(getString(R.string.local_daqin_confirm))
                        .setSubmitColor(resources.getColor(R.color.local_daqin_theme))
                        .setOutSideCancelable(false)
                // A new picker is built for each request; mTimePickerView keeps it so the hide
                // branch can dismiss it.
                mTimePickerView = builder.build()
                mTimePickerView?.show()
            } else {
                mTimePickerView?.dismiss()
            }
        }

        override fun onBatteryWeekPicker(show: Boolean, item: Item) {
            if (show) {
                // The dialog confirms with a binary string, which is converted to hex before
                // writing.
                mBatteryWeekDialog = BatteryWeeksDialog(context, item)
                mBatteryWeekDialog?.setOnConfirmClickListener { binary ->
                    mPresenter?.setValue(item, HexConversionUtil.binaryToHex(binary))
                }
                mBatteryWeekDialog?.show()
            } else {
                mBatteryWeekDialog?.dismiss()
            }
        }

        override fun onRefreshEnable(enable: Boolean) {
            // This lets the presenter turn pull-to-refresh on or off.
            bindingView.lyRefresh.isEnabled = enable
        }

        override fun onWriteLoading(show: Boolean, item: Item?) {
            // The item argument is ignored, and a single overlay covers every write.
            bindingView.lyLoading.visibility = if (show) View.VISIBLE else View.GONE
        }

        override fun onWriteSuccess() {
            showToast(resources.getString(R.string.local_daqin_write_success))
            // After a success the whole list is reloaded 1000 ms later, so the shown values come
            // from a fresh read and not from the value just written.
            val msg = Message()
            msg.what = REFRESH_LIST
            mHandler.sendMessageDelayed(msg, 1000)
        }

        override fun onWriteFailed(msg: String) {
            showToast(msg)
        }

        override fun error(s: String) {
            showToast(s)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and only
     * REFRESH_LIST is handled.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == REFRESH_LIST) {
                refreshItems()
            }
        }
    }

    /**
     * This is declared after mHandler, but it is read only when a message is handled, long after
     * construction.
     */
    private val REFRESH_LIST = 0

    private fun showToast(msg: String) {
        // Empty messages are skipped, so error("") or onWriteFailed("") shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Builder(context)
                    .message(msg)
                    .duration(Toast.LENGTH_SHORT)
                    .build()
                    .show()
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down; the !! assumes initPresenter has
        // run.
        mPresenter!!.detachView()
        super.onDestroyView()
    }

}
