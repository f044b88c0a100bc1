package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block that sends one command and stores the reply's text form in a shared reference,
 * so the caller can read it after the block finishes.
 */
internal class DebugViewModelSendClosure1x1(
    private val reply: AtomicReference<String?>,
    private val viewModel: DebugViewModel,
    private val modbusS: SendModbus,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val modbus: ReplyModbus = viewModel.sendCommand(modbusS)
        // Set only after sendCommand returns; if it throws, the reference keeps its earlier value.
        reply.set(modbus.toString())
    }
}
