/*
 * Provides the item-list screen's view model and builds one pager fragment per tab category,
 * binding the view model to the layout.
 */
package com.draradex.regerakit.afore1e21.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e21.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * Returns a new fragment for the given category on every call.
     */
    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment =
        ItemListPagerFragment(category)

}
