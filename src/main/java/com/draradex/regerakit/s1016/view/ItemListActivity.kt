/*
 * Item list screen for this variant: builds its own ItemListViewModel, binds it to the layout, and
 * creates an ItemListPagerFragment for each category the base class asks for.
 */
package com.draradex.regerakit.s1016.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1016.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // With a lifecycle owner set, LiveData bound in the layout updates the views while this
        // activity is active.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory) = ItemListPagerFragment(category)
}
