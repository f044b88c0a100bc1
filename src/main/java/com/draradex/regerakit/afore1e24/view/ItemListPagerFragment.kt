/*
 * Hosts one category page of the item list, giving each page its own ItemListViewModel that is
 * narrowed to the category passed to the constructor.
 */
package com.draradex.regerakit.afore1e24.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e24.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The category defaults to null, so selectCategory can be null here.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
