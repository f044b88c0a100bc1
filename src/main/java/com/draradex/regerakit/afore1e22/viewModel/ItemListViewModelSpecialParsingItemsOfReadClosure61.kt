package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound two-argument reference to parsingTimePeriodItem, the same target as the closure 60 class.
 * The signature string must track any change to that method's parameters.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure61(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemListViewModel::class.java,
        "parsingTimePeriodItem",
        "parsingTimePeriodItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The receiver must be an ItemListViewModel; any other object fails this cast at call time.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
