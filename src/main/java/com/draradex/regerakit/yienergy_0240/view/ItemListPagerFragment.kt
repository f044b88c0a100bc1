package com.draradex.regerakit.yienergy_0240.view

import com.draradex.regerabusinesskit.view.AbsItemListPagerFragment
import com.draradex.regerabusinesskit.view.widget.InputTxtDialog
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.yienergy_0240.viewModel.ItemListViewModel

/**
 * One page per tab category, given at construction (or by the activity when the page is
 * re-created) and used for both the view model and input writes.
 */
class ItemListPagerFragment(
    category: TabCategory? = null
) : AbsItemListPagerFragment<ItemListViewModel>(category) {

    override fun initViewModel() {
        val vm = ItemListViewModel(requireActivity().application)
        // Set before the view model is bound so it works on this tab's category only.
        vm.selectCategory = category
        viewModel = vm

        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    /**
     * Opens a hex text entry dialog each time the view model posts an item to edit.
     */
    override fun observeTxtNumDialog() {
        viewModel.inputTxtDialog.observe(viewLifecycleOwner) { item ->
            val dialog = InputTxtDialog(requireActivity(), item, object :
                InputTxtDialog.InputDialogListener {
                override fun onConfirm(inputValue: String) {
                    // Confirmed text is written back under this page's category; cancelling
                    // changes nothing.
                    viewModel.setInputTextValue(category, item, inputValue)
                }

                override fun onCancel() {

                }
            })
            // Restricts typed characters to hex digits in either case.
            dialog.accepted = "ABCDEFabcdef0123456789"
            dialog.show()
        }
    }
}
