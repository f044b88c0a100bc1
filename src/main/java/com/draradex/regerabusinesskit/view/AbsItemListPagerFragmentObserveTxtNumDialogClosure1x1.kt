package com.draradex.regerabusinesskit.view

import com.draradex.regerabusinesskit.view.widget.InputTxtDialog
import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Forwards confirmed dialog text to the fragment's view model under its current category; cancel
 * does nothing.
 */
class AbsItemListPagerFragmentObserveTxtNumDialogClosure1x1(private val fragment: AbsItemListPagerFragment<*>, private val item: ExtensionItem) : InputTxtDialog.InputDialogListener {
    override fun onConfirm(inputValue: String) {
        fragment.viewModel.setInputTextValue(fragment.category, item, inputValue)
    }

    override fun onCancel() {}
}
