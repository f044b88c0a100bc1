/*
 * Shows one item-list tab page for a category, with its own ItemListViewModel bound to the page's
 * layout.
 */
package com.draradex.regerakit.megarevo840b.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.megarevo840b.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(
        category
) {
    override fun initViewModel() {
        // requireActivity throws unless the fragment is attached, so this must run only while a
        // host activity exists.
        viewModel = ItemListViewModel(requireActivity().application)
        bindingView.setViewModel(this.viewModel)
        bindingView.setLifecycleOwner(this)
    }
}
