/*
 * Item-list screen: builds an ItemListViewModel from the application, binds it to the layout with
 * this activity as lifecycle owner, and gives the base class a pager page per tab.
 */
package com.draradex.regerakit.aux2a02.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.aux2a02.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel

        // 添加类必须实现LifecycleOwner接口
        // 当布局文件采用DataBinding时，须添加此句，否则数据不更新。
        bindingView.lifecycleOwner = this
    }

    /**
     * Called with a TabCategory; each call returns a new fragment carrying that category.
     */
    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

}
