package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as closure 7. The name and signature string must match parsingVersionItem exactly
 * for reflective use of this reference.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure8(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingVersionItem",
        "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // The cast fails with ClassCastException unless the receiver is an ItemListViewModel, and
        // a null result passes straight through.
        return (receiver as ItemListViewModel).parsingVersionItem(p0, p1)
    }
}
