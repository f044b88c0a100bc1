package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.ParsingException
import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelGetValuesClosure1x3(
    private val viewModel: ItemListViewModel,
    private val e: ParsingException
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mLogPoint.orderStatus = "失败"
        // Only these two exception subtypes set an error reason; any other ParsingException leaves
        // errorReason unchanged while the status is still marked failed.
        when (e) {
            is ParsingException.NoReplyException -> {
                viewModel.mLogPoint.errorReason = "连接断开"
            }
            is ParsingException.AbnormalReplyException -> {
                viewModel.mLogPoint.errorReason = "异常返回"
            }
        }
    }
}
