/*
 * Gives the base main view model the names of the category, item and command JSON files that the
 * 2a01 variant loads.
 */
package com.draradex.regerakit.aux2a01.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName(): String = "2a01_category_list.json"

    override fun itemListConfigFileName(): String = "2a01_item_list.json"

    override fun commandsConfigFileName(): String = "2a01_command_list.json"

}
