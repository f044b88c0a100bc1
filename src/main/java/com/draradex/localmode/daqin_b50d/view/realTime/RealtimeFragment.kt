/*
 * Shows a horizontal strip of categories above a ViewPager2 that holds one
 * RealtimeItemListFragment per category, and keeps the two in step. RealTimePresenter delivers the
 * categories through mViewCallback, and both adapters are filled from that same list, so a strip
 * position and a page index name the same category. A tap on the strip and a page swipe both end
 * in setSelectCatalog. A TabChangeEvent from EventBus switches whether the strip can be tapped.
 * The adapters are created in initWidget and used with !! later, so initListener and the presenter
 * callbacks must run after it.
 */
package com.draradex.localmode.daqin_b50d.view.realTime

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentRealtimeBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.event.TabChangeEvent
import com.draradex.localmode.daqin_b50d.presenter.RealTimePresenter
import com.draradex.localmode.daqin_b50d.view.adapter.CategoryAdapter
import com.draradex.localmode.daqin_b50d.view.adapter.ViewPagerAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RealtimeFragment : AbsBaseFragment<LocalDaqinFragmentRealtimeBinding>() {

    /**
     * Created in initPresenter and dereferenced with !! in refreshCategories and onDestroyView, so
     * those calls need initPresenter to have run first.
     */
    private var mPresenter: RealTimePresenter? = null

    private var mCategoryAdapter: CategoryAdapter? = null
    private var mViewPagerAdapter: ViewPagerAdapter? = null

    /**
     * A tap on category i highlights it and moves the pager to page i, through the same path as a
     * swipe.
     */
    private val mItemClickListener: AbsBaseAdapter.OnItemClickListener = object : AbsBaseAdapter.OnItemClickListener {
        override fun onItemClick(v: View?, position: Int) {
            setSelectCatalog(position)
        }
    }

    /**
     * Only onPageSelected adds behaviour, passing the new page index to setSelectCatalog so the
     * strip highlights the matching category.
     */
    private val mPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setSelectCatalog(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        }

    /**
     * Only setCategoryList and error act on this screen; the item-level callbacks are left empty
     * because the pages handle items.
     */
    private val mViewCallback: IBaseContract.IViewCallback = object : IBaseContract.IViewCallback {
        override fun onCategoryListLoading(show: Boolean) {
        }

        override fun setCategoryList(categories: List<Category>) {
            // Both adapters get the same list in the same order, so index i in the strip and page
            // i in the pager are the same category. For example, three categories give three tabs
            // and three pages.
            mCategoryAdapter!!.setDatas(categories)
            mViewPagerAdapter!!.setFragments(getItemListFragments(categories))
        }

        override fun setItemList(items: List<Item>) {

        }

        override fun setOverCategoryList(categories: List<Category>) {

        }

        override fun setOverItemList(items: List<Item>) {

        }

        override fun onItemListLoading(show: Boolean) {

        }

        override fun onRefreshEnable(enable: Boolean) {

        }

        override fun error(s: String) {
            errorToast(s)
        }

        override fun refreshItem(item: Item) {

        }
    }

    override fun bindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocalDaqinFragmentRealtimeBinding {
        return LocalDaqinFragmentRealtimeBinding.inflate(inflater, container, false)
    }

    override fun initWidget() {

        // Registered before the adapters exist, so an event can arrive while mCategoryAdapter is
        // still null, which is why onConnectEvent checks it. Unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        super.initWidget()
        val layoutManager = LinearLayoutManager(context)
        // Horizontal orientation lays the categories out as a scrolling tab strip.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        bindingView.lvCategroyList.layoutManager = layoutManager
        mCategoryAdapter = CategoryAdapter()
        bindingView.lvCategroyList.adapter = mCategoryAdapter

        // The pager starts empty and gets one page per category later, in setCategoryList.
        mViewPagerAdapter = ViewPagerAdapter(this)
        bindingView.vpContent.adapter = mViewPagerAdapter
    }

    override fun initListener() {
        super.initListener()
        // Requires mCategoryAdapter from initWidget; it throws if initWidget has not run.
        mCategoryAdapter!!.setItemClickListener(mItemClickListener)
        bindingView.vpContent.registerOnPageChangeCallback(mPageChangeCallback)
    }

    /**
     * The single place that syncs the highlight, the strip scroll position and the pager page to
     * one index. The position is expected to be a valid index into the category list that both
     * adapters share.
     */
    private fun setSelectCatalog(position: Int) {
        mCategoryAdapter!!.setSelect(position)
        bindingView.lvCategroyList.scrollToPosition(position)
        bindingView.vpContent.currentItem = position
    }

    override fun initPresenter() {
        super.initPresenter()
        // context!! throws if the fragment is not attached when the presenter is created.
        mPresenter = RealTimePresenter(context!!)
        mPresenter!!.attachView(mViewCallback)
    }

    override fun initData() {
        super.initData()
        // The loaded categories come back through mViewCallback.setCategoryList, which builds the
        // tabs and pages.
        refreshCategories()
    }

    private fun refreshCategories() {
        mPresenter!!.refreshCategories()
    }

    /**
     * Null or empty messages are dropped, so no blank toast is shown.
     */
    private fun errorToast(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Builder(context).message(msg).duration(Toast.LENGTH_SHORT).build().show()
        }
    }

    /**
     * 获取实时数据item列表Fragment
     */
    private fun getItemListFragments(catalogs: List<Category>): List<Fragment?> {
        // Each category goes into its page's arguments under ARGUMENT_KEY, and
        // RealtimeItemListFragment reads it back in initArgumentData. Page order follows category
        // order.
        val fragments: MutableList<Fragment?> =
            ArrayList()
        for (i in catalogs.indices) {
            val bundle = Bundle()
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY, catalogs[i])
            val fragment = RealtimeItemListFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        return fragments
    }

    /**
     * The null check covers events that arrive between EventBus registration and adapter creation
     * in initWidget.
     */
    @Subscribe
    fun onConnectEvent(event: TabChangeEvent) {
        if (mCategoryAdapter != null) {
            mCategoryAdapter!!.setItemClickable(event.isEnable)
        }
    }

    override fun onDestroyView() {
        // Detaches the presenter so it stops calling back into this view; the !! assumes
        // initPresenter ran.
        mPresenter!!.detachView()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
