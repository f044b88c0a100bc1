package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same bound reference to parsingTimePeriodItem as closure 60. The name and signature string must
 * stay in step with the method if it is renamed or retyped.
 */
class ItemListViewModelSpecialParsingItemsOfReadClosure61(receiver: Any?) :
    FunctionReferenceImpl(
        2, receiver, ItemListViewModel::class.java, "parsingTimePeriodItem",
        "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ),
    Function2<HashMap<String, String>, ExtensionItem, String?> {
    override fun invoke(p0: HashMap<String, String>, p1: ExtensionItem): String? {
        // Throws ClassCastException when the receiver given to the constructor is not an
        // ItemListViewModel.
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p0, p1)
    }
}
