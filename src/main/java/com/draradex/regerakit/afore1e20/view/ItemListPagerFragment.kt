/*
 * A pager page that creates its own item-list view model and gives it the tab category passed at
 * construction, which stays null when the no-argument form is used.
 */
package com.draradex.regerakit.afore1e20.view

import android.annotation.SuppressLint
import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e20.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

/**
 * The fragment takes a constructor argument, so the lint check on fragment constructors is
 * suppressed.
 */
@SuppressLint("ValidFragment")
class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initViewModel() {
        viewModel =
            ItemListViewModel(
                requireActivity().application
            )
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
