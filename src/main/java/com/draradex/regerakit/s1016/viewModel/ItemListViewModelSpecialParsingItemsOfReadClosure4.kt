package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem5 taking two arguments. The name and descriptor
 * strings must match that method's declaration.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem5", "parsingItem5(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is stored as Any?, so a wrong type surfaces only here, as
        // ClassCastException, when invoked.
        return (this.receiver as ItemListViewModel).parsingItem5(p1, p2)
    }
}
