package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingPVStatus; the name and signature strings must change together with
 * that method.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure7(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingPVStatus", "parsingPVStatus(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Arguments are forwarded unchanged and the parser's String is returned as is.
        return (this.receiver as ItemListViewModel).parsingPVStatus(p1,p2)
    }
}
