/*
 * One item list page, which makes its own view model, points it at the page's category and binds
 * it to the layout.
 */
package com.draradex.regerakit.s1021.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1021.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The category is null when the no-argument constructor is used.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
