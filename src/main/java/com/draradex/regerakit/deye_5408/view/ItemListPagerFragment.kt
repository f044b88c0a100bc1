/*
 * One page of the item list, bound to its own ItemListViewModel for a single category.
 */
package com.draradex.regerakit.deye_5408.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.deye_5408.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // A page built with the default null category hands the view model no category.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
