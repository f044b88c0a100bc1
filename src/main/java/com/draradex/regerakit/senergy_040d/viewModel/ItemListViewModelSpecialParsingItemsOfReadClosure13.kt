package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingLeakageCurrPoint; the arity 2 and the descriptor string must match the
 * method's HashMap and ExtensionItem parameters.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure13(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingLeakageCurrPoint", "parsingLeakageCurrPoint(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver's parser; the returned String is whatever that method builds
        // from the map and item.
        return (this.receiver as ItemListViewModel).parsingLeakageCurrPoint(p1,p2)
    }
}
