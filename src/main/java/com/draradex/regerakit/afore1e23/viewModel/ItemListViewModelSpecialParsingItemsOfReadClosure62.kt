package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound two-argument reference to parsingItem514; if that method is renamed or its parameters
 * change, the strings here must change with it.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure62(
    receiver: Any?
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingItem514",
    "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        // The receiver is unchecked until this cast, which throws for any other type.
        return (this.receiver as ItemListViewModel).parsingItem514(p1, p2)
    }
}
