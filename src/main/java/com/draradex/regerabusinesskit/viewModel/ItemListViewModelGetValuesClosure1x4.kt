package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerakit.entity.item.TabCategory
import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelGetValuesClosure1x4(
    private val viewModel: ItemListViewModel,
    private val category: TabCategory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 写入日志
        viewModel.mLogPoint.responseTime = System.currentTimeMillis()
        // costMillis is valid only if operateTime was set before the send. For example,
        // operateTime 1000 and responseTime 1350 give 350.
        viewModel.mLogPoint.costMillis = viewModel.mLogPoint.responseTime - viewModel.mLogPoint.operateTime
        viewModel.onReadComplete(category)
    }
}
