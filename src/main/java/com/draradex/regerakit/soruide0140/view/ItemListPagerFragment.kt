/*
 * One page of the item list, tied to the single tab category passed in at construction.
 */
package com.draradex.regerakit.soruide0140.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.soruide0140.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initViewModel() {
        // Each page makes its own view model, so selectCategory holds only this page's category.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
