/*
 * Builds the aux2a01 item list screen by binding a new ItemListViewModel to the layout and
 * creating one ItemListPagerFragment for each TabCategory page.
 */
package com.draradex.regerakit.aux2a01.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.aux2a01.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

/**
 * @title Item list activity.
 */
class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Without a lifecycle owner, the data binding could not observe LiveData held by the view
        // model.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory): ItemListPagerFragment = ItemListPagerFragment(category)
}
