package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingBackupVol: invoking it calls parsingBackupVol on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure12(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Fails with ClassCastException if the receiver given as init is not an ItemListViewModel.
        return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
    }
}
