package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Second reference to parsingBackupVol, identical to Closure11; keeping both lets two separate
 * items share one parser.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure12(init: Any?):FunctionReferenceImpl(2,init,ItemListViewModel::class.java, "parsingBackupVol", "parsingBackupVol(Ljava/util/HashMap;Lcom/draradex/regerakit/entity/item/ExtensionItem;)Ljava/lang/String;",0), Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Fails with ClassCastException if the receiver given as init is not an ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
    }
}
