package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingTimePeriodItem taking two arguments; the name and
 * JVM signature strings must match that method, or reflection on this reference will not resolve.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure60(
    receiver: Any?
) : FunctionReferenceImpl(
    2,
    receiver,
    ItemListViewModel::class.java,
    "parsingTimePeriodItem",
    "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
    0
), Function2<HashMap<String, String>, ExtensionItem, String> {
    override fun invoke(
        p1: HashMap<String, String>,
        p2: ExtensionItem
    ): String {
        // The receiver is cast on every call, so passing anything but an ItemListViewModel
        // compiles but throws ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
