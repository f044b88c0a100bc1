/*
 * Shows the items of one category, passed in through its arguments, as a vertical list with
 * pull-to-refresh. Each resume or pull asks RealTimePresenter for that category's items. When
 * setItemList delivers them, they are stored in the adapter and the presenter is asked for their
 * current values. Those values come back one item at a time through refreshItem. The presenter can
 * also switch pull-to-refresh on or off through onRefreshEnable.
 */
package com.draradex.localmode.daqin_b50d.view.realTime

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentItemListBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.presenter.RealTimePresenter
import com.draradex.localmode.daqin_b50d.view.adapter.ItemAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast

class RealtimeItemListFragment : AbsBaseFragment<LocalDaqinFragmentItemListBinding>() {

    private var mPresenter: RealTimePresenter? = null
    /**
     * Set from the arguments in initArgumentData. refreshItems and refreshItemValue use it with
     * !!, so a page created without the argument fails there.
     */
    private var mCatalog: Category? = null

    private var mItemAdapter: ItemAdapter? = null

    /**
     * The spinner is hidden at once rather than when loading finishes. The reload takes the same
     * path as onResume.
     */
    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        bindingView.lyRefresh.isRefreshing = false
        refreshItems()
    }

    private val mViewCallback: IBaseContract.IViewCallback = object : IBaseContract.IViewCallback {
        override fun onRefreshEnable(enable: Boolean) {
            bindingView.lyRefresh.isEnabled = enable
        }

        override fun onItemListLoading(show: Boolean) {

        }



        override fun setItemList(items: List<Item>) {
            if(mItemAdapter != null){
                // Guarded against a missing adapter, but refreshItemValue below still dereferences
                // mItemAdapter with !!.
                mItemAdapter!!.datas = items
            }
            // Values are requested only after the list is in the adapter, and the adapter's list
            // is what gets passed to the presenter.
            refreshItemValue()
        }

        override fun onCategoryListLoading(show: Boolean) {
        }

        override fun setCategoryList(categories: List<Category>) {
        }

        override fun setOverCategoryList(categories: List<Category>) {
        }

        override fun setOverItemList(items: List<Item>) {

        }




        override fun error(s: String) {
            errorToast(s)
        }

        override fun refreshItem(item: Item) {
            // item.index is used as the adapter row position, and item is passed as the change
            // payload for that single row.
            mItemAdapter!!.notifyItemChanged(item.index, item)
        }
    }

    override fun bindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocalDaqinFragmentItemListBinding {
        return LocalDaqinFragmentItemListBinding.inflate(inflater, container, false)
    }

    override fun initArgumentData() {
        super.initArgumentData()
        val arguments = arguments
        if (arguments != null) {
            // The cast gives null when the key is missing. The key matches what
            // RealtimeFragment.getItemListFragments stores.
            mCatalog = arguments.getSerializable(ARGUMENT_KEY) as Category?
        }
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.lyRefresh.setColorSchemeColors(resources.getColor(R.color.local_daqin_theme))
        bindingView.lvItemList.layoutManager = LinearLayoutManager(context)
        mItemAdapter = ItemAdapter()
        bindingView.lvItemList.adapter = mItemAdapter
    }

    override fun initListener() {
        super.initListener()
        bindingView.lyRefresh.setOnRefreshListener(mOnRefreshListener)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter = RealTimePresenter(context!!)
        mPresenter!!.attachView(mViewCallback)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the list, so coming back to this fragment fetches items again.
        bindingView.root.requestLayout()
        refreshItems()
    }

    private fun refreshItems() {
        if (mPresenter != null) {
            // Skipped if initPresenter has not run yet; mCatalog must already be set.
            mPresenter!!.refreshItems(mCatalog!!)
        }
    }

    private fun refreshItemValue() {
        if (mPresenter != null) {
            mPresenter!!.refreshItemValue(mCatalog!!, mItemAdapter!!.datas)
        }
    }

    private fun errorToast(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Builder(context).message(msg).duration(Toast.LENGTH_SHORT).build().show()
        }
    }

    override fun onDestroyView() {
        // Detaches the presenter so that later callbacks no longer touch this fragment's views.
        mPresenter!!.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * The Bundle key shared with RealtimeFragment, which writes the Category under it.
         */
        const val ARGUMENT_KEY = "catalog"
    }
}
