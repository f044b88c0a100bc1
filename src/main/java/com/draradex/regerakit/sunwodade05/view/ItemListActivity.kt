/*
 * Item list screen that creates its view model, binds it to the layout, and builds a pager
 * fragment for each category.
 */
package com.draradex.regerakit.sunwodade05.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwodade05.viewModel.ItemListViewModel

class ItemListActivity :
    AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this@ItemListActivity
    }

    /**
     * Each tab's fragment receives the category it shows.
     */
    override fun viewPagerFragment(category: TabCategory) =
        ItemListPagerFragment(category)
}
