/*
 * Gives the base main view model the names of the category, item and command JSON files that the
 * 1e24 variant loads.
 */
package com.draradex.regerakit.afore1e24.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName(): String = "1e24_category_list.json"

    override fun itemListConfigFileName(): String = "1e24_item_list.json"

    override fun commandsConfigFileName(): String = "1e24_command_list.json"

}
