/*
 * Supplies the item list screen's view model and builds a pager fragment for each tab category it
 * is given; the base activity drives both.
 */
package com.draradex.regerakit.gospower_2411.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.gospower_2411.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>(){
    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Needed for live data in the layout bindings to update.
        bindingView.lifecycleOwner = this
    }
    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }

}
