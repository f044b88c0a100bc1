package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingBatteryStatus with two parameters; the descriptor string must track
 * its HashMap and ExtensionItem signature.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure6(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingBatteryStatus", "parsingBatteryStatus(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Throws ClassCastException if the bound receiver is not an ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingBatteryStatus(p1,p2)
    }
}
