package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingBitItem with arity 2. The name and JVM signature
 * string must match that method exactly, or reflection on this reference fails.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure27(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingBitItem", "parsingBitItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on every call, so constructing this with anything other than an
        // ItemListViewModel throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
    }
}
