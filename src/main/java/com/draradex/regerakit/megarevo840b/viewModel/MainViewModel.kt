/*
 * Supplies the names of the category, item and command JSON config files that the inherited main
 * view model asks for.
 */
package com.draradex.regerakit.megarevo840b.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName(): String = "840b_category_list.json"
    override fun itemListConfigFileName(): String = "840b_item_list.json"
    override fun commandsConfigFileName(): String = "840b_command_list.json"
}
