package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspending block that sends the read command and stores the reply in the shared reference so a
 * later block can parse it.
 */
internal class ItemListViewModelGetValuesClosure1x1(
    private val modbusR: AtomicReference<ReplyModbus?>,
    private val viewModel: ItemListViewModel,
    private val modbusS: SendModbus
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        modbusR.set(viewModel.sendCommand(modbusS))
    }
}
