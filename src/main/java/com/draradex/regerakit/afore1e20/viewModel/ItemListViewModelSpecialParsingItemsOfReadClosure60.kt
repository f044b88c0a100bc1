package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingTimePeriodItem on an ItemListViewModel receiver. The name and JVM
 * signature string must match the target method exactly, or reflection on this reference fails.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure60(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingTimePeriodItem",
        "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // The receiver is cast on every call, so a receiver that is not an ItemListViewModel
        // throws ClassCastException here.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p0, p1)
    }
}
