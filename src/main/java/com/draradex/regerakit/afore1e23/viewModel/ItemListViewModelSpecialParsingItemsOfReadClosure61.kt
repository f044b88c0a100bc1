package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target and signature as closure 60, kept as a separate class so each use site holds its own
 * reference to parsingTimePeriodItem.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure61(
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
        // Throws ClassCastException if the bound receiver is not an ItemListViewModel; results
        // come straight from parsingTimePeriodItem.
        return (this.receiver as ItemListViewModel).parsingTimePeriodItem(p1, p2)
    }
}
