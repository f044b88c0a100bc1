package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem15 taking two arguments. The name and descriptor
 * must change together with that method's signature.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem15", "parsingItem15(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on each call, so any receiver other than an ItemListViewModel
        // throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
    }
}
