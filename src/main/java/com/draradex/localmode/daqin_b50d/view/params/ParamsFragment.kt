/*
 * Keeps a horizontal category strip and a ViewPager2 in step. A tap on a category and a swipe to a
 * page both end in setSelectCatalog, which marks the category, scrolls the strip to it and moves
 * the pager to the same index. The presenter sends categories back through the view callback, and
 * each category becomes its own ParamsItemListFragment page, so strip index and page index refer
 * to the same category. EventBus registration and the presenter attachment are both undone in
 * onDestroyView.
 */
package com.draradex.localmode.daqin_b50d.view.params

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.draradex.localmode.daqin_b50d.contract.IBaseContract
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentRealtimeBinding
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.event.TabChangeEvent
import com.draradex.localmode.daqin_b50d.presenter.ParamsPresenter
import com.draradex.localmode.daqin_b50d.view.adapter.CategoryAdapter
import com.draradex.localmode.daqin_b50d.view.adapter.ViewPagerAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment
import com.draradex.localmodelibrary.view.widget.CustomToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ParamsFragment : AbsBaseFragment<LocalDaqinFragmentRealtimeBinding>() {

    private var mCategoryAdapter: CategoryAdapter? = null
    private var mViewPagerAdapter: ViewPagerAdapter? = null
    private var mPresenter: ParamsPresenter? = null

    /**
     * Property initializers run when the fragment is constructed, so this listener and the page
     * callback exist before initListener registers them.
     */
    private val mItemClickListener = AbsBaseAdapter.OnItemClickListener { _, position ->
        setSelectCatalog(position)
    }

    override fun bindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocalDaqinFragmentRealtimeBinding {
        return LocalDaqinFragmentRealtimeBinding.inflate(inflater, container, false)
    }

    override fun initWidget() {
        EventBus.getDefault().register(this)
        super.initWidget()

        val layoutManager02 = LinearLayoutManager(context)
        layoutManager02.orientation = LinearLayoutManager.HORIZONTAL
        bindingView.lvCategroyList.layoutManager = layoutManager02
        mCategoryAdapter = CategoryAdapter()
        bindingView.lvCategroyList.adapter = mCategoryAdapter

        mViewPagerAdapter = ViewPagerAdapter(this)
        bindingView.vpContent.adapter = mViewPagerAdapter
    }

    override fun initListener() {
        super.initListener()
        // mCategoryAdapter is only created in initWidget; if this ran first, the safe call would
        // skip setting the listener without any error.
        mCategoryAdapter?.setItemClickListener(mItemClickListener)
        bindingView.vpContent.registerOnPageChangeCallback(mPageChangeCallback)
    }

    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Covers swipes. A tap reaches the same method through the click listener.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            setSelectCatalog(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    private fun setSelectCatalog(position: Int) {
        mCategoryAdapter?.setSelect(position)
        bindingView.lvCategroyList.scrollToPosition(position)
        // When this changes the page, the pager's own onPageSelected calls back here with the same
        // position, so the strip ends up marked either way.
        bindingView.vpContent.currentItem = position
    }

    override fun initPresenter() {
        super.initPresenter()
        // context!! throws if the fragment is not attached when the presenter is created.
        mPresenter = ParamsPresenter(context!!)
        mPresenter?.attachView(mViewCallback)
    }

    override fun initData() {
        super.initData()
        refreshCategories()
    }

    private fun refreshCategories() {
        mPresenter?.refreshCategories()
    }

    /**
     * Only the category list and errors are handled here. The other callbacks are accepted and
     * ignored.
     */
    private val mViewCallback = object : IBaseContract.IViewCallback {

        override fun setCategoryList(categories: List<Category>) {
            mCategoryAdapter?.setDatas(categories)

            // One page is built per category in list order, so page i shows categories[i]. For
            // example, three categories give three pages, indexed 0 to 2.
            mViewPagerAdapter?.setFragments(getItemListFragments(categories))
        }

        override fun setOverCategoryList(categories: List<Category>) {

        }

        override fun onCategoryListLoading(show: Boolean) {

        }

        override fun setItemList(items: List<Item>) {

        }

        override fun setOverItemList(items: List<Item>) {

        }

        override fun onItemListLoading(show: Boolean) {

        }

        override fun refreshItem(item: Item) {

        }

        override fun onRefreshEnable(enable: Boolean) {

        }

        override fun error(s: String) {
            errorToast(s)
        }
    }

    /**
     * 异常提示
     */
    private fun errorToast(msg: String) {
        // Null-safe emptiness check: an empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Builder(context)
                .message(msg)
                .duration(0)
                .build()
                .show()
        }
    }

    private fun getItemListFragments(catagoryList: List<Category>): List<Fragment> {
        val fragments = mutableListOf<Fragment>()
        for (i in catagoryList.indices) {
            val b = Bundle()
            // Each page gets its own Bundle holding its category under "catalog", so pages never
            // share arguments.
            b.putSerializable("catalog", catagoryList[i])
            val frag = ParamsItemListFragment()
            frag.arguments = b
            fragments.add(frag)
        }
        return fragments
    }

    override fun onDestroyView() {
        // The !! throws if initPresenter never ran. Unregistering here pairs with the register
        // call in initWidget.
        mPresenter!!.detachView()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * With the default EventBus thread mode, this runs on whatever thread posted the event. It
     * only turns category taps on or off; swiping is not affected.
     */
    @Subscribe
    fun onConnectEvent(event: TabChangeEvent) {
        mCategoryAdapter?.setItemClickable(event.isEnable)
    }

}
