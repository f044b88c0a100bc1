package com.draradex.regerabusinesskit.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.util.splitStringToArray
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class ItemListViewModelGetValuesClosure1x2(
    private val modbusR: AtomicReference<ReplyModbus?>,
    private val viewModel: ItemListViewModel,
    private val modbusS: SendModbus,
    private val category: TabCategory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //根据读取指令返回结果进行匹配
        //读取指令返回值globalData
        val globalData = splitStringToArray(modbusR.get()!!.valueField, 4)
        viewModel.mLogPoint.orderStatus = "成功"
        val startAddress = modbusS.startAddress
        val endAddress = modbusS.endAddress
        // Only the start and end addresses of the sent command are passed along, so the reply
        // values are matched against that same register range.
        viewModel.matchingRegisterValuesInRead(startAddress, endAddress, globalData, category)
    }
}
