package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike the read path, this block returns the reply directly instead of storing it in an
 * AtomicReference.
 */
internal class ItemListViewModelSetValueClosure1x1(
    private val viewModel: ItemListViewModel,
    private val modbusS: SendModbus
) : suspend (CoroutineScope) -> ReplyModbus {
    override suspend fun invoke(scope: CoroutineScope): ReplyModbus {
        //发送写入指令
        return viewModel.sendCommand(modbusS)
    }
}
