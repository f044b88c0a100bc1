package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem21 taking two arguments. Keep the name and
 * descriptor strings in step with that method.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem21", "parsingItem21(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is stored as Any?, so a wrong receiver type fails only here, with
        // ClassCastException, when invoked.
        return (this.receiver as ItemListViewModel).parsingItem21(p1, p2)
    }
}
