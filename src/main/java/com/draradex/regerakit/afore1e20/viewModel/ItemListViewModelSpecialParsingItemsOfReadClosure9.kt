package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as closures 7 and 8. The arity 2 here must equal the parameter count of invoke.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure9(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingVersionItem",
        "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // Throws ClassCastException when the receiver is not an ItemListViewModel, and returns
        // null whenever parsingVersionItem does.
        return (receiver as ItemListViewModel).parsingVersionItem(p0, p1)
    }
}
