package com.draradex.regerabusinesskit.viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block that only calls savedb; the scope argument is ignored.
 */
internal class DebugViewModelSendClosure1x2(
    private val viewModel: DebugViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.savedb()
    }
}
