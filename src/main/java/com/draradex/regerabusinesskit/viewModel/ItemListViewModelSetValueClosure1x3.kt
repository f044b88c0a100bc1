package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.ParsingException
import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelSetValueClosure1x3(
    private val viewModel: ItemListViewModel,
    private val e: ParsingException
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mLogPoint.orderStatus = "失败"
        // Both known failure kinds show the same failed-write dialog. Any other ParsingException
        // subtype shows no dialog but is still marked as failed.
        when (e) {
            is ParsingException.NoReplyException -> {
                viewModel.mLogPoint.errorReason = "连接断开"
                viewModel.showWriteSuccessDialog(false)
            }
            is ParsingException.AbnormalReplyException -> {
                viewModel.mLogPoint.errorReason = "异常返回"
                viewModel.showWriteSuccessDialog(false)
            }
        }
    }
}
