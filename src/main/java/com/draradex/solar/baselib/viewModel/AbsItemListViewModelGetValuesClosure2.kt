package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend block that performs the AP read and stores its reply in the shared reference, for a
 * later block to consume.
 */
internal class AbsItemListViewModelGetValuesClosure2 (
    private val replyCommand: AtomicReference<APReplyCommand?>,
    private val model: AbsItemListViewModel,
    private val modbus: SendModbus,
    private val list: ArrayList<Parameter>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Must run before the block that reads the reference, which asserts it is non-null.
        replyCommand.set(model.readByAP(modbus, list))
    }
}
