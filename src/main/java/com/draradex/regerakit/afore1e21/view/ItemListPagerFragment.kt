/*
 * Serves as one item-list pager page: it builds its own view model from the host activity's
 * application and scopes it to its tab category.
 */
package com.draradex.regerakit.afore1e21.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e21.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        // The constructor defaults category to null, so selectCategory can receive null.
        this.viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
