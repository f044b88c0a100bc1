package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target and signature as closure 7. Keep the signature string equal to parsingVersionItem's
 * parameters, a HashMap and an ExtensionItem, and its String result.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure8(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemListViewModel::class.java,
        "parsingVersionItem",
        "parsingVersionItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",
        0
    ), Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * The cast fails at call time unless the receiver is an ItemListViewModel.
     */
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        return (receiver as ItemListViewModel).parsingVersionItem(p1, p2)
    }
}
