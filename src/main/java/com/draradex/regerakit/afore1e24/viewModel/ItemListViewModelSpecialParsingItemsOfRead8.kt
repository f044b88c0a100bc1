package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function element reference.
 */
internal class ItemListViewModelSpecialParsingItemsOfRead8(viewModel: ItemListViewModel) :
    FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingVersionItem", "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    (HashMap<String, String>, ExtensionItem) -> String {
    /**
     * Same forwarding to parsingVersionItem; several item codes can share this one parser.
     */
    override fun invoke(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The receiver is always the view model passed to the constructor.
        return (receiver as ItemListViewModel).parsingVersionItem(
            allRegisters,
            item
        )
    }

}
