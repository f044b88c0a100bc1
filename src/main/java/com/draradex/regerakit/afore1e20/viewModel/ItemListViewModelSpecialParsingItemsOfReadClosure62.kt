package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingItem514. The arity of 2 and the signature string must agree with the
 * Function2 types and the real method.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure62(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingItem514",
        "parsingItem514(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // The null result of parsingItem514 passes through unchanged, because the return type is
        // String?.
        return (receiver as ItemListViewModel).parsingItem514(p0, p1)
    }
}
