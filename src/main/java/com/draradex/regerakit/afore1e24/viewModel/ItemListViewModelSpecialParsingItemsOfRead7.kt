package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function element reference.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead7(viewModel: ItemListViewModel) :
    FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingVersionItem", "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Forwards both arguments unchanged to parsingVersionItem on the bound view model; arity 2
     * matches this signature.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The cast holds because the constructor always binds an ItemListViewModel.
        return (receiver as ItemListViewModel).parsingVersionItem(
            allRegisters,
            item
        )
    }

}
