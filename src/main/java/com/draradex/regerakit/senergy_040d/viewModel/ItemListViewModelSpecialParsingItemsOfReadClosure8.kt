package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingGridStatus; the descriptor must match the method's HashMap and
 * ExtensionItem parameters and its String return type.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingGridStatus", "parsingGridStatus(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // The receiver cast fails with ClassCastException on anything other than an
        // ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingGridStatus(p1,p2)
    }
}
