package com.draradex.regerakit.megarevo840b.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem
import java.util.HashMap

/**
 * Bound reference to ItemListViewModel.parsingBitItem: invoking it calls parsingBitItem on the receiver.
 */
@Suppress("ClassName")
internal class ParsingBitItemReference77(private val receiver: ItemListViewModel) : Function2<HashMap<String, String>, ExtensionItem, String> {
    /**
     * Forwards both arguments unchanged to the bound receiver, which is always the
     * ItemListViewModel passed to the constructor.
     */
    override fun invoke(bitEditValueMap: HashMap<String, String>, item: ExtensionItem): String {
        return this.receiver.parsingBitItem(bitEditValueMap, item)
    }
}
