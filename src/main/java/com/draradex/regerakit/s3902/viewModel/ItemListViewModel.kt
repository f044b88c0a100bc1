/*
 * Keeps the base item list behaviour unchanged, except that an empty map gives no item a custom
 * read parser.
 */
package com.draradex.regerakit.s3902.viewModel

import android.app.Application
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    override fun specialParsingItemsOfRead() = hashMapOf<String, (HashMap<String, String>, ExtensionItem) -> String>()
}
