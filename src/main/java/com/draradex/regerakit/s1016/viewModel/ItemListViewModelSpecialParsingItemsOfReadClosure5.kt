package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem10 taking two arguments. The descriptor records
 * HashMap and ExtensionItem in, String out.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem10", "parsingItem10(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver is cast on each call, so constructing this with a non-ItemListViewModel
        // receiver throws ClassCastException at this point.
        return (this.receiver as ItemListViewModel).parsingItem10(p1, p2)
    }
}
