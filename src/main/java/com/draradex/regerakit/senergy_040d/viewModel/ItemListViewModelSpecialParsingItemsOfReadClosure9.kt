package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to parsingGeneratorFunction with arity 2; the name and descriptor must track
 * that method's name and signature.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure9(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingGeneratorFunction", "parsingGeneratorFunction(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Delegates to the receiver, so all value handling lives in parsingGeneratorFunction.
        return (this.receiver as ItemListViewModel).parsingGeneratorFunction(p1,p2)
    }
}
