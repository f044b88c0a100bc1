package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem5 taking two arguments. Renaming or retyping
 * that method requires updating the name and descriptor strings.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem5", "parsingItem5(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on each call, so any receiver other than an ItemListViewModel
        // throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingItem5(p1, p2)
    }
}
