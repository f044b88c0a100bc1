/*
 * One pager page of the item list: it creates its own ItemListViewModel, tags it with this page's
 * category, and binds it to the layout.
 */
package com.draradex.regerakit.aux2a02.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerakit.aux2a02.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

class ItemListPagerFragment(category: TabCategory? = null) :
    AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        viewModel =
            ItemListViewModel(
                requireActivity().application
            )
        // Copies the constructor's category onto the view model, so each page's model carries its
        // own tab; it is null when no category was passed.
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel

        // 使用DataBinding时，须添加此句，否则数据不更新。
        bindingView.lifecycleOwner = this
    }
}
