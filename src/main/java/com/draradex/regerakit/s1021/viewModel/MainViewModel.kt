/*
 * Overrides three base-class hooks so the shared main view model uses 1021-prefixed JSON files for
 * items, commands and categories.
 */
package com.draradex.regerakit.s1021.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun itemListConfigFileName(): String = "1021_item_list.json"

    override fun commandsConfigFileName(): String = "1021_command_list.json"

    override fun categoryListConfigFileName(): String = "1021_category_list.json"

}
