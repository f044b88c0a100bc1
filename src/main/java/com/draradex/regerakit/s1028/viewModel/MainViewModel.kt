/*
 * Supplies the 1028 category, command and item list JSON file names to the base main view model.
 */
package com.draradex.regerakit.s1028.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName() = "1028_category_list.json"

    override fun commandsConfigFileName() = "1028_command_list.json"

    override fun itemListConfigFileName() = "1028_item_list.json"
}
