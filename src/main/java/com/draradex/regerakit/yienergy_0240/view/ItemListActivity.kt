/*
 * Supplies the item-list screen's view model, binds it to the layout with this activity as
 * lifecycle owner, and builds the pager fragment for each tab category.
 */
package com.draradex.regerakit.yienergy_0240.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.yienergy_0240.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {

    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        bindingView.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        bindingView.lifecycleOwner = this
    }

    override fun viewPagerFragment(category: TabCategory) = ItemListPagerFragment(category)
}
