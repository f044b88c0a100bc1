/*
 * Supplies the three JSON config file names from which the inherited main view model loads its
 * category list, item list and command list.
 */
package com.draradex.regerakit.s1016.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun categoryListConfigFileName(): String = CATEGORY_LIST_CONFIG_FILE_NAME

    override fun itemListConfigFileName(): String = ITEM_LIST_CONFIG_FILE_NAME

    override fun commandsConfigFileName(): String = COMMANDS_CONFIG_FILE_NAME

    /**
     * All three names share this package's 1016 prefix.
     */
    companion object {
        private const val CATEGORY_LIST_CONFIG_FILE_NAME = "1016_category_list.json"
        private const val ITEM_LIST_CONFIG_FILE_NAME = "1016_item_list.json"
        private const val COMMANDS_CONFIG_FILE_NAME = "1016_command_list.json"
    }
}
