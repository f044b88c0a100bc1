package com.draradex.regerakit.gospower_2411.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Function object that routes a read reply map and item to the meter address parser.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure10(private val receiver : ItemListViewModel):
    (HashMap<String, String>, ExtensionItem) -> String
{
    override fun invoke(modbusReceive: HashMap<String, String>, itemWork: ExtensionItem): String = receiver.parsingMeterAddress(modbusReceive,itemWork)
}
