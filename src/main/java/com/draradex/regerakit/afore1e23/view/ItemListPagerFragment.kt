/*
 * Builds one item list tab page with its own ItemListViewModel set to the page's category.
 */
package com.draradex.regerakit.afore1e23.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e23.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        // requireActivity throws if the fragment has no host activity yet.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
