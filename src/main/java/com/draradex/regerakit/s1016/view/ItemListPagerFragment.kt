/*
 * One item list page: each fragment builds its own ItemListViewModel from the activity's
 * application and narrows it to its category.
 */
package com.draradex.regerakit.s1016.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1016.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // category defaults to null, so a fragment built without one leaves the view model with no
        // selected category.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
