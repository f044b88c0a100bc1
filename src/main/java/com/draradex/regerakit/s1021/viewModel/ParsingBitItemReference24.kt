package com.draradex.regerakit.s1021.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

/**
 * Wraps viewModel.parsingBitItem as a two-argument function value, passing both arguments through
 * unchanged.
 */
internal class ParsingBitItemReference24(private val viewModel: ItemListViewModel) :
    Function2<HashMap<String,String>, ExtensionItem, String> {
    override fun invoke(p1: HashMap<String, String>, p2: ExtensionItem): String =
        viewModel.parsingBitItem(
            p1, p2
        )
}
