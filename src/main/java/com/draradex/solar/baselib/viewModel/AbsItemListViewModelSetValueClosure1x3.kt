package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend block that runs an AT write and stores the reply in the shared reference, so a later
 * step in the same flow can read it.
 */
internal class AbsItemListViewModelSetValueClosure1x3(
    private val replyCommand: AtomicReference<ATReplyCommand?>,
    private val model: AbsItemListViewModel,
    private val modbus: SendModbus,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope){
        replyCommand.set(model.writeByAT(modbus))
    }
}
