/*
 * Overrides AbsMainViewModel to return the names of three JSON configuration files: one for
 * categories, one for commands and one for items.
 */
package com.draradex.regerakit.afore1e22.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName(): String {
        return "1e22_category_list.json"
    }

    override fun commandsConfigFileName(): String {
        return "1e22_command_list.json"
    }

    override fun itemListConfigFileName(): String {
        return "1e22_item_list.json"
    }
}
