package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound two-argument reference to parsingItem514. The declared name and signature string must stay
 * in step with that method's parameters and return type.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure62(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemListViewModel::class.java,
        "parsingItem514",
        "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The cast fails with ClassCastException unless the receiver is an ItemListViewModel.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingItem514(p1, p2)
    }
}
