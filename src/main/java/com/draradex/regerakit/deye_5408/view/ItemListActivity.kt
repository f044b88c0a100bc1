/*
 * Item list screen that fills the shared base class with this module's view model and gives it one
 * ItemListPagerFragment per category tab.
 */
package com.draradex.regerakit.deye_5408.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.deye_5408.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Needed so bound LiveData can refresh the layout.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        // A new page each time the base asks.
        return ItemListPagerFragment(category)
    }
}
