package com.draradex.regerabusinesskit.viewModel

import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelSetValueClosure1x2(
    private val viewModel: ItemListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The status is set before the dialog is shown, so the log already records success when
        // the dialog appears.
        viewModel.mLogPoint.orderStatus = "成功"
        viewModel.showWriteSuccessDialog(true)
    }
}
