package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.item.Parameter
import kotlinx.coroutines.CoroutineScope

/**
 * Final suspend block of the AT read sequence, notifying the view model for the same list.
 */
internal class AbsItemListViewModelGetValuesClosure7 (
    private val model: AbsItemListViewModel,
    private val list: ArrayList<Parameter>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onReadComplete(list)
    }
}
