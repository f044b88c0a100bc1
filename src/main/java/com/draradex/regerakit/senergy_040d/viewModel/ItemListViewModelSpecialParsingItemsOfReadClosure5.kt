package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingBackUpRelayStatus; the name and descriptor strings must exactly match
 * that method for reflective lookups.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure5(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingBackUpRelayStatus", "parsingBackUpRelayStatus(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver; the result string comes entirely from
        // parsingBackUpRelayStatus.
        return (this.receiver as ItemListViewModel).parsingBackUpRelayStatus(p1,p2)
    }
}
