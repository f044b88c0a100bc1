package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound two-argument reference to parsingVersionItem. Closures 8 and 9 point at the same method,
 * so a change to its signature touches all three.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemListViewModel::class.java,
        "parsingVersionItem",
        "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The receiver must be an ItemListViewModel, or this cast throws.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
