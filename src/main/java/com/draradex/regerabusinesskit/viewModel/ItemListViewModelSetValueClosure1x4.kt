package com.draradex.regerabusinesskit.viewModel

import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelSetValueClosure1x4(
    private val viewModel: ItemListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 写入日志
        viewModel.mLogPoint.responseTime = System.currentTimeMillis()
        // Timing is computed before the loading dialog is hidden. With operateTime 1000 and
        // responseTime 1350, the cost is 350.
        viewModel.mLogPoint.costMillis = viewModel.mLogPoint.responseTime - viewModel.mLogPoint.operateTime

        viewModel.hideLoadingDialog()
    }
}
