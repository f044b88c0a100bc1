/*
 * Names the 0140 category, item and command JSON configuration files for the inherited main view
 * model logic.
 */
package com.draradex.regerakit.soruide0140.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {
    override fun categoryListConfigFileName() = "0140_category_list.json"
    override fun itemListConfigFileName() = "0140_item_list.json"
    override fun commandsConfigFileName() = "0140_command_list.json"
}
