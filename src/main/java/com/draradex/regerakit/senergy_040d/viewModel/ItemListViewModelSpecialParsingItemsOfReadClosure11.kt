package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps parsingBackupVol as a two-argument function; Closure12 binds the same method, so both
 * produce identical results for identical inputs.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure11(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingBackupVol", "parsingBackupVol(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Arguments pass straight through unchanged; any null handling or defaulting happens
        // inside parsingBackupVol itself.
        return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
    }
}
