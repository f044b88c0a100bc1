package com.draradex.regerakit.megarevo840b.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds parsingBitItem of the given view model as a two-argument function; the name and JVM
 * signature string must match that method exactly.
 */
@Suppress("ClassName")
internal class ParsingBitItemReference77(viewModel: ItemListViewModel) : FunctionReferenceImpl(2, viewModel, ItemListViewModel::class.java, "parsingBitItem", "parsingBitItem(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;", 0),
    Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Forwards both arguments unchanged to the bound receiver, which is always the
     * ItemListViewModel passed to the constructor.
     */
    override fun invoke(bitEditValueMap: HashMap<String, String>, item: ExtensionItem): String {
        return (this.receiver as ItemListViewModel).parsingBitItem(bitEditValueMap, item)
    }
}
