package com.draradex.regerakit.senergy_040d.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.senergy_040d.viewModel.ItemListViewModel

/**
 * One page per tab category, handed to the base fragment at construction (or by the activity
 * when the page is re-created).
 */
class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // Set before binding so the layout first reads this page's category.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
