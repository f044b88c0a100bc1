package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingGeneratorRelayStatus taking the value map and item; the signature
 * string must stay in step with that method's parameter types.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure10(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingGeneratorRelayStatus", "parsingGeneratorRelayStatus(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Casting the bound receiver means a null or foreign init fails only when invoked, not at
        // construction.
        return (this.receiver as ItemListViewModel).parsingGeneratorRelayStatus(p1,p2)
    }
}
