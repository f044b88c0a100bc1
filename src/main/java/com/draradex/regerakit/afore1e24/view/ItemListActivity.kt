/*
 * Wires the item list screen to an ItemListViewModel built from the application context, and
 * supplies the base activity with one ItemListPagerFragment per TabCategory for its pager pages.
 */
package com.draradex.regerakit.afore1e24.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.afore1e24.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListActivity :
    AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // The binding needs a lifecycle owner to observe lifecycle-aware values such as LiveData.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment {
        return ItemListPagerFragment(category)
    }
}
