package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ItemListViewModel.parsingRTCTime with arity 2; the name and JVM signature
 * strings must match that method exactly or reflection on this reference fails.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingRTCTime", "parsingRTCTime(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver must be an ItemListViewModel; any other object passed as init throws
        // ClassCastException here.
        return (this.receiver as ItemListViewModel).parsingRTCTime(p1,p2)
    }
}
