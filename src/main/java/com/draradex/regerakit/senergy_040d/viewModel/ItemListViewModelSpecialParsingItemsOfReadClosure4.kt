package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingWorkingMode; renaming that method requires updating both the name and
 * descriptor strings here.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure4(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingWorkingMode", "parsingWorkingMode(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The cast assumes init was an ItemListViewModel; a mismatch surfaces only on invocation.
        return (this.receiver as ItemListViewModel).parsingWorkingMode(p1,p2)
    }
}
