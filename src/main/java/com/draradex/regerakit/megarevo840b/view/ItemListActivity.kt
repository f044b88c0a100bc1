package com.draradex.regerakit.megarevo840b.view

import com.draradex.regerabusinesskit.view.AbsItemListActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel

class ItemListActivity : AbsItemListActivity<ItemListViewModel, ItemListPagerFragment>() {
    override fun initViewModel() {
        viewModel = ItemListViewModel(application)
        // The binding reads the view model back through the viewModel property, so it must be set
        // first; the lifecycle owner lets bound LiveData update the layout.
        bindingView.setViewModel(this.viewModel)
        bindingView.setLifecycleOwner(this)
    }

    override fun viewPagerFragment(category: TabCategory) = ItemListPagerFragment(category)
}
