package com.draradex.regerakit.senergy_040d.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Bound reference to ItemListViewModel.parsingBackupVol: invoking it calls parsingBackupVol on the receiver.
 */
internal class ItemListViewModelSpecialParsingItemsOfReadClosure11(private val receiver: Any?) : Function2<HashMap<String, String>, ExtensionItem, String> {

    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String {
        // Arguments pass straight through unchanged; any null handling or defaulting happens
        // inside parsingBackupVol itself.
        return (this.receiver as ItemListViewModel).parsingBackupVol(p1,p2)
    }
}
