package com.draradex.regerakit.aux2a02.viewModel

import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerakit.entity.item.TabCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Records a failed read in the log point, then finishes the read of [category].
 */
internal class ItemListViewModelGetValuesClosure1x3(
    private val model: ItemListViewModel,
    private val e: ParsingException,
    private val category: TabCategory
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.mLogPoint.orderStatus = "失败"
        // Other ParsingException subtypes leave errorReason as it was, so a value from an earlier
        // read may remain.
        if (e is ParsingException.NoReplyException) {
            model.mLogPoint.errorReason = "连接断开"
        } else if (e is ParsingException.AbnormalReplyException) {
            model.mLogPoint.errorReason = "异常返回"
        }
        model.mLogPoint.responseTime = System.currentTimeMillis()
        // Must follow the responseTime assignment: operateTime 1000 and responseTime 1250 give
        // costMillis 250.
        model.mLogPoint.costMillis = model.mLogPoint.responseTime - model.mLogPoint.operateTime
        // Runs last, so the log point is fully filled in before the read is finished.
        model.onReadComplete(category)
    }
}
