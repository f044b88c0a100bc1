/*
 * Shows one page of the item list with its own view model limited to this page's category. Each
 * value emitted for text input opens a new dialog, and confirmed text is written back through the
 * view model with that category and item.
 */
package com.draradex.regerakit.gospower_2411.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerabusinesskit.view.widget.InputTxtDialog
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.gospower_2411.viewModel.ItemListViewModel

class ItemListPagerFragment(category: TabCategory? = null) : AbsItemListPagerFragment<ItemListViewModel>(category) {
    override fun initViewModel() {
        viewModel = ItemListViewModel(requireActivity().application)
        viewModel.selectCategory = category
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun observeTxtNumDialog() {
        // Tied to the view lifecycle so the observer is removed when the page's view is destroyed.
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) { item ->
            InputTxtDialog(
                requireActivity(),
                item,
                object : InputTxtDialog.InputDialogListener {
                    override fun onConfirm(inputValue: String) {
                        viewModel.setInputTextValue(category, item, inputValue)
                    }

                    // Cancelling leaves the value untouched.
                    override fun onCancel() {
                    }
                }
            ).apply {
                // Set to hex digits in both cases before the dialog is shown.
                this.accepted = "ABCDEFabcdef0123456789"
            }.show()
        }
    }
}
