package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend block that runs an AP write and stores the reply in the shared reference, so a later
 * step in the same flow can read it.
 */
internal class AbsItemListViewModelSetValueClosure1x1(
    private val replyCommand: AtomicReference<APReplyCommand?>,
    private val model: AbsItemListViewModel,
    private val modbus: SendModbus,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope){
        replyCommand.set(model.writeByAP(modbus))
    }
}
