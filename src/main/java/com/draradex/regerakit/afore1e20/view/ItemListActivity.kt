/*
 * Supplies the shared item-list screen base with this module's view model and a pager page
 * fragment for each tab category.
 */
package com.draradex.regerakit.afore1e20.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e20.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Lets observable data bound in the layout refresh with this activity's lifecycle.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
