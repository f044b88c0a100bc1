package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function element reference.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead61(viewModel: ItemListViewModel) :
    FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingTimePeriodItem", "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Same forwarding as the other time-period reference; both arguments pass through unchanged to
     * parsingTimePeriodItem.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The cast holds because the constructor always binds an ItemListViewModel as receiver.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(
            allRegisters,
            item
        )
    }

}
