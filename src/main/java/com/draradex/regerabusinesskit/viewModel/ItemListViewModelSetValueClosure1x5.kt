package com.draradex.regerabusinesskit.viewModel

import kotlinx.coroutines.CoroutineScope

internal class ItemListViewModelSetValueClosure1x5(
    private val viewModel: ItemListViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Saves the log state to the local database after a write.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        //存入本地数据库
        viewModel.savedb()
    }
}
