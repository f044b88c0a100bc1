package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Another reference to parsingRTCTime, duplicating the first closure; both call the same method on
 * their own bound receivers.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure3(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingRTCTime", "parsingRTCTime(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Passes the map and item unchanged to parsingRTCTime and returns its String result
        // directly.
        return (this.receiver as ItemListViewModel).parsingRTCTime(p1,p2)
    }
}
