package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function element reference.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead60(viewModel: ItemListViewModel) :
    FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingTimePeriodItem", "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingTimePeriodItem on the bound view model; the
     * arity 2 passed to the base must match this signature.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The receiver is the view model passed to the constructor, so this cast holds.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(
            allRegisters,
            item
        )
    }

}
