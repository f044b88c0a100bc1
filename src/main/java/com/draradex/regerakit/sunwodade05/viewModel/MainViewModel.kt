/*
 * Supplies the base main view model with the names of the category, item and command JSON
 * configuration files.
 */
package com.draradex.regerakit.sunwodade05.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun categoryListConfigFileName() = "de05_category_list.json"

    override fun itemListConfigFileName() = "de05_item_list.json"

    override fun commandsConfigFileName() = "de05_command_list.json"
}
