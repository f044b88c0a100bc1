package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingVersionItem. The signature string encodes HashMap and ExtensionItem
 * parameters and a String result, matching invoke.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure7(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingVersionItem",
        "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // Throws ClassCastException when the receiver is not an ItemListViewModel, and returns
        // null whenever the target does.
        return (receiver as ItemListViewModel).parsingVersionItem(p0, p1)
    }
}
