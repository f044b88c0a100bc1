package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingItem514; the name and JVM signature strings must match that method
 * exactly.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead62(viewModel: ItemListViewModel) :
    FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingItem514", "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingItem514 on the bound view model.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The receiver is always the view model given to the constructor.
        return (receiver as ItemListViewModel).parsingItem514(
            allRegisters,
            item
        )
    }

}
