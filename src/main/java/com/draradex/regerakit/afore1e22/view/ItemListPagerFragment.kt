/*
 * Pager page that builds its own ItemListViewModel and hands it the tab's category, which may be
 * null.
 */
package com.draradex.regerakit.afore1e22.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.afore1e22.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        // requireActivity throws unless the fragment is attached, so this must run only after
        // attachment.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
