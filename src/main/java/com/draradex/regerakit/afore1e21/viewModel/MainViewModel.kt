/*
 * Gives AbsMainViewModel fixed JSON file names for its command, item and category lists; each
 * override returns the same constant on every call.
 */
package com.draradex.regerakit.afore1e21.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun commandsConfigFileName(): String {
        return "1e21_command_list.json"
    }

    override fun itemListConfigFileName(): String {
        return "1e21_item_list.json"
    }

    override fun categoryListConfigFileName(): String {
        return "1e21_category_list.json"
    }
}
