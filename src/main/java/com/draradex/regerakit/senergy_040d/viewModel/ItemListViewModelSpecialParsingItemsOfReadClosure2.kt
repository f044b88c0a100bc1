package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingGridFreHigtL1Back; the misspelt name must stay as written because it
 * is matched against the real method name.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure2(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingGridFreHigtL1Back", "parsingGridFreHigtL1Back(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Requires an ItemListViewModel receiver; anything else throws ClassCastException when
        // invoked.
        return (this.receiver as ItemListViewModel).parsingGridFreHigtL1Back(p1,p2)
    }
}
