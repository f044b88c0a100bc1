package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend block that records the stored AP reply and hands its decoded values to the view model.
 */
internal class AbsItemListViewModelGetValuesClosure3 (
    private val replyCommand: AtomicReference<APReplyCommand?>,
    private val model: AbsItemListViewModel, private val list: ArrayList<Parameter>,
                          private val modbus: SendModbus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the read block has not stored a reply first, so order matters.
        val apReplyCommand = replyCommand.get()!!
        // The reply is logged before decoding, so it is kept even if decoding fails.
        DebugLogger.replys.add(apReplyCommand.modbusField)
        val detailSignalList = apReplyCommand.getValueArray(apReplyCommand.modbusField.valueField)
        model.onReadReplySuccess(list, modbus, detailSignalList)
    }
}
