/*
 * Shows one TabCategory page of the aux2a01 item list, with its own view model scoped to that
 * category and bound to the fragment's layout.
 */
package com.draradex.regerakit.aux2a01.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.aux2a01.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

/**
 * @title Item list pager fragment.
 */
class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        // This builds a new instance here instead of reusing the activity's, so each page keeps
        // separate state.
        viewModel = ItemListViewModel(requireActivity().application)
        // The category can be null when the fragment is made with the default argument.
        viewModel.selectCategory=category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

}
