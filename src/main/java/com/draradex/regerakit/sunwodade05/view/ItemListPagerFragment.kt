/*
 * Pager page that gives each category its own item list view model and binds it to the layout.
 */
package com.draradex.regerakit.sunwodade05.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.sunwodade05.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        // requireActivity throws when the fragment is not attached, so this needs an attached
        // fragment.
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }
}
