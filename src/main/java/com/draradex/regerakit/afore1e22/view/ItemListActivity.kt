/*
 * Binds the shared item-list screen to this module's view model and pager fragment, creating one
 * page per TabCategory.
 */
package com.draradex.regerakit.afore1e22.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e22.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Setting the lifecycle owner lets the binding observe LiveData from the view model.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
