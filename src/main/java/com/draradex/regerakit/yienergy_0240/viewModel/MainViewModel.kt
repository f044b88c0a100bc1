/*
 * Names the category, item and command JSON config files that the shared main view model uses.
 */
package com.draradex.regerakit.yienergy_0240.viewModel

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel

class MainViewModel : AbsMainViewModel() {

    override fun categoryListConfigFileName() = "0240_category_list.json"
    override fun itemListConfigFileName() = "0240_item_list.json"
    override fun commandsConfigFileName() = "0240_command_list.json"
}
