package com.draradex.regerabusinesskit.viewModel

import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelOnReadCompleteClosure2(
    private val viewModel: ItemListViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Saves to the local database after a read completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        //存入本地数据库
        viewModel.savedb()
    }
}
