package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference of arity 2 to parsingTimePeriodItem on the receiver. The name and JVM signature
 * string must match that method, or reflection on this reference stops matching it.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure60(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemListViewModel::class.java,
        "parsingTimePeriodItem",
        "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Throws ClassCastException if the receiver handed to the constructor is not an
     * ItemListViewModel.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
