package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend block that logs the stored AP reply's modbus field and passes it to the model's success
 * callback along with the sent command.
 */
internal class AbsItemListViewModelSetValueClosure1x2(
    private val replyCommand: AtomicReference<APReplyCommand?>,
    private val model: AbsItemListViewModel,
    private val modbus: SendModbus,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope){
        // Assumes the matching write step already stored a reply; if the reference is still null,
        // the !! throws and no callback runs.
        DebugLogger.replys.add(replyCommand.get()!!.modbusField)
        model.onWriteReplySuccessCallback(modbus, replyCommand.get()!!.modbusField)
    }

}
