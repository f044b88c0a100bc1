/*
 * Fixes the three JSON config file names that the inherited main view model asks for, each
 * returned as a constant string literal.
 */
package com.draradex.regerakit.afore1e20.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun categoryListConfigFileName(): String {
        return "1e20_category_list.json"
    }

    override fun commandsConfigFileName(): String {
        return "1e20_command_list.json"
    }

    override fun itemListConfigFileName(): String {
        return "1e20_item_list.json"
    }
}
