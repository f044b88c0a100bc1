package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingItem15 taking two arguments. The descriptor must
 * describe HashMap and ExtensionItem in, String out.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingItem15", "parsingItem15(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Invoking this with a receiver that is not an ItemListViewModel throws ClassCastException
        // at this cast.
        return (this.receiver as ItemListViewModel).parsingItem15(p1, p2)
    }
}
