/*
 * Points AbsMainViewModel at three JSON config files, named with a 1e23 prefix, for the category
 * list, item list and command list.
 */
package com.draradex.regerakit.afore1e23.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName(): String = "1e23_category_list.json"
    override fun itemListConfigFileName(): String = "1e23_item_list.json"
    override fun commandsConfigFileName(): String = "1e23_command_list.json"
}
