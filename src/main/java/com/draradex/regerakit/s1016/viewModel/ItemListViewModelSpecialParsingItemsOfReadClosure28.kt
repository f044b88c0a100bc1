package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingBitItem with arity 2. The descriptor string must
 * track the method's parameter and return types exactly.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure28(receiver: Any?) : FunctionReferenceImpl(2, receiver, ItemListViewModel::class.java, "parsingBitItem", "parsingBitItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Any receiver that is not an ItemListViewModel fails the cast here with
        // ClassCastException, and only when the reference is invoked.
        return (this.receiver as ItemListViewModel).parsingBitItem(p1, p2)
    }
}
